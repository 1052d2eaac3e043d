import java.nio.ByteBuffer;

public class RenderSettings {
   public static int instanceCount;
   public static Object renderBuffer;

   public RenderSettings(ClientState2 arg0, int arg1) {
   }

   public RenderSettings(RSByteBuffer arg0, ClientState2 arg1, int arg2) {
   }

   public RenderSettings() {
   }
}
