/**
 * Holds one more of the client's fonts, dropped with the others in AbstractNodeEntry.clearFontCaches.
 */
public class OutputStream_Impl {
   /**
    * Static, so the whole client shares this one font, and it is null until assigned.
    */
   public static TextRenderer cachedFont;
}
