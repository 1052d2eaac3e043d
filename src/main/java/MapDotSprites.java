public class MapDotSprites {
   public static AbstractCanvas[] mapDots;
}
