public class ColorTable {
   public static TextRenderer boldText;
}
