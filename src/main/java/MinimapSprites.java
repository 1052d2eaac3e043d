/**
 * A static-only holder of one canvas array, null until assigned and shared by every reader.
 */
public class MinimapSprites {
   public static AbstractCanvas[] tintedMarkers;
}
