public class MinimapSprites {
   public static boolean mapSprite;
   public static AbstractCanvas[] tintedMarkers;
}
