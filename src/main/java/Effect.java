import java.nio.ByteBuffer;

public class Effect {

   public Effect(int arg0, int arg1, int arg2, int arg3, int arg4) {
   }

   public Effect() {
   }

   public void readFromBufferWithFlag(RSByteBuffer arg0, int arg1) {
       // TODO
   }

   public void writeValue(ParameterTable arg0, short arg1) {
       // TODO
   }
}
