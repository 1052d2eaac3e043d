public class ColorPalettes {
   public static int[] replacementColors;
}
