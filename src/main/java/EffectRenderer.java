import java.nio.ByteBuffer;

public class EffectRenderer {

   public EffectRenderer() {
   }
}
