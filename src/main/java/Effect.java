import java.nio.ByteBuffer;

public class Effect {

   public Effect() {
   }
}
