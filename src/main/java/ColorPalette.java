public class ColorPalette {
   public static int[] hslToRgb;
}
