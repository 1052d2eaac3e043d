/**
 * A single shared TextRenderer slot; as a static it is null until assigned.
 */
public class ChatFontHolder {
   public static TextRenderer chatFont;
}
