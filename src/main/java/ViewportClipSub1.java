public class ViewportClipSub1 {
   public static TextRenderer defaultFont;
   public static int viewHeight;
   public static int viewWidth;
   public static int viewX;
   public static int viewY;
}
