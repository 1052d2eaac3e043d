public class SpriteStore {
   public static Object hintSprites;
   public static int iconSprites;
   public static AbstractCanvas[] markerSprites;
   public static AbstractCanvas[] sprites;
}
