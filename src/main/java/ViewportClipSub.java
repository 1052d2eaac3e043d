public class ViewportClipSub {
   public static int[] pixelGrid;
   public static int[] pixelRows;
   public static int[] rows;
   public static int[] spanLimits;
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
}
