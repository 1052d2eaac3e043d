import java.nio.ByteBuffer;

public class TextureDefinition {

   public TextureDefinition() {
   }
}
