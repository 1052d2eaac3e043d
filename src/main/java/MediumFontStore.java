public class MediumFontStore {
   public static int mediumFont;
}
