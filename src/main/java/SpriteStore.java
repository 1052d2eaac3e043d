public class SpriteStore {
   public static AbstractCanvas[] hintSprites;
   public static int iconSprites;
   public static AbstractCanvas[] markerSprites;
   public static AbstractCanvas[] sprites;
}
