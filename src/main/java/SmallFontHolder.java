public class SmallFontHolder {
   public static int smallFont;
}
