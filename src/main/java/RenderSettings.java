public class RenderSettings {
   public static int instanceCount;
   public static Object renderBuffer;
}
