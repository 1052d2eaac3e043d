public class Raster {
   public static int[] pixelRows;
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
}
