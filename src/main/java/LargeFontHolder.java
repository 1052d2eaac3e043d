/**
 * Holds one shared large text renderer in a public static field.
 */
public class LargeFontHolder {
   public static TextRenderer largeFont;
}
