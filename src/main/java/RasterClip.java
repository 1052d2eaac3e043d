public class RasterClip {
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
}
