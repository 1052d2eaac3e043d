public class ChatFontHolder {
   public static int chatFont;
}
