public class ColorScheme {

   public static void getDefaultColors(int arg0) {
       // TODO
   }
}
