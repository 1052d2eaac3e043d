/**
 * Holds one static array of tinted icon canvases for the whole client.
 */
public class TintedSprites {
   public static AbstractCanvas[] tintedIcons;
}
