public class ColorPalette {
   public static int[] hslToRgb;

   public static void findIndex(int arg0, int arg1) {
       // TODO
   }
}
