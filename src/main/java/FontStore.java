public class FontStore {
   public static Font smallFont;
}
