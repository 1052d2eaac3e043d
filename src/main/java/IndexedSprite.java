public class IndexedSprite {
   public static int alpha;
   public static int height;
   public static int offsetX;
   public static int offsetY;
   public static int palette;
   public static int pixels;
   public static int width;
}
