public class SpriteStore {
   public static Object hintSprites;
   public static int iconSprites;
   public static Sprite[] markerSprites;
   public static ImageRaster[] sprites;
}
