public class MinimapSprites {
   public static boolean mapSprite;
   public static Sprite[] tintedMarkers;
}
