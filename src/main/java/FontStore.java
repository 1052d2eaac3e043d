/**
 * Keeps one shared small text renderer in a static field.
 */
public class FontStore {
   public static TextRenderer smallFont;
}
