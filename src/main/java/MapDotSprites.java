public class MapDotSprites {
   public static Sprite[] mapDots;
}
