public class LargeFontStore {
   public static int largeFont;
}
