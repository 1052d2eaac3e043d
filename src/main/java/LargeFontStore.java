/**
 * Keeps a large text renderer in a single public static slot.
 */
public class LargeFontStore {
   public static TextRenderer largeFont;
}
