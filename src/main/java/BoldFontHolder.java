public class BoldFontHolder {
   public static int boldFont;
}
