public class MinimapSprites {
   public static AbstractCanvas mapSprite;
   public static AbstractCanvas[] tintedMarkers;
}
