import java.nio.ByteBuffer;

public class EffectRenderer {

   public EffectRenderer(RSByteBuffer arg0) {
   }

   public EffectRenderer() {
   }

   public void attach(ObjectSpawner arg0, int arg1, byte arg2) {
       // TODO
   }

   public static void handleOpcode445(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode988(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void reset(int arg0) {
       // TODO
   }
}
