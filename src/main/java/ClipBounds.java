public class ClipBounds {
   public static int bottom;
   public static int left;
   public static int right;
   public static int top;
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
}
