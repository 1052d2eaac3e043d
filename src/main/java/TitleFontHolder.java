/**
 * Static holder of the title text renderer, shared across the client.
 */
public class TitleFontHolder {
   public static TextRenderer titleFont;
}
