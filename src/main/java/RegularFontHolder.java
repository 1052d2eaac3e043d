/**
 * Static slot for one TextRenderer, null until something assigns it.
 */
public class RegularFontHolder {
   public static TextRenderer regularFont;
}
