public class LargeFontHolder {
   public static int largeFont;
}
