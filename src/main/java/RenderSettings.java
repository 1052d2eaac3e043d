import java.nio.ByteBuffer;

public class RenderSettings {
   public static int instanceCount;
   public static Object renderBuffer;

   public RenderSettings() {
   }
}
