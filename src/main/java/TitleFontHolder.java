public class TitleFontHolder {
   public static int titleFont;
}
