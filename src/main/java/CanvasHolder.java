public class CanvasHolder {
   public static Object canvas;
}
