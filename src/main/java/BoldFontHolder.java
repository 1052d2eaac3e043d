/**
 * Holds the shared bold text renderer in one static field.
 */
public class BoldFontHolder {
   public static TextRenderer boldFont;
}
