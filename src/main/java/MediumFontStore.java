/**
 * Holds one static TextRenderer, mediumFont, shared by every caller.
 */
public class MediumFontStore {
   public static TextRenderer mediumFont;
}
