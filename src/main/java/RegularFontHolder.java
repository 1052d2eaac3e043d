public class RegularFontHolder {
   public static int regularFont;
}
