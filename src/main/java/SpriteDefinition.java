import java.nio.ByteBuffer;

public class SpriteDefinition {

   public void decodeAll(RSByteBuffer arg0, int arg1) {
       // TODO
   }
}
