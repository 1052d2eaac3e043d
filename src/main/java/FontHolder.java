public class FontHolder {
   public static Font loadingFont;
}
