public class RendererHolder {
   public static Object activeRenderer;
}
