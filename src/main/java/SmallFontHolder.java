/**
 * Static holders for two fonts that are shared across the client.
 */
public class SmallFontHolder {
   public static TextRenderer smallFont;
   /** The world map's 12-point label font, made while the map loads. */
   static ClientContext font12;
}
