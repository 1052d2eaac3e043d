public class SmallFontHolder {
   public static TextRenderer smallFont;
}
