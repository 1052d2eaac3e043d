public class PaletteNode {

   public static void getDefaultColors(int arg0) {
       // TODO
   }
}
