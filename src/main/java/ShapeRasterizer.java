public class ShapeRasterizer {
   public static int[] pixelRows;
}
