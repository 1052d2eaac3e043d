/**
 * Holds one static array of AbstractCanvas marker images shared by callers.
 */
public class MarkerSprites {
   public static AbstractCanvas[] markerSprites;
}
