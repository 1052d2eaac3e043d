/**
 * Holds one static text renderer used as the default font.
 */
public class ViewportClipSub1 {
   public static TextRenderer defaultFont;
}
