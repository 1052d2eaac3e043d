public class ColorPalette {
   public static int[] hslToRgb;

   public static int findIndex(int arg0, int arg1) {
      return 0; // TODO
   }
}
