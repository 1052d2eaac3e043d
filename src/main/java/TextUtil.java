public class TextUtil {

   public static void decodeText(String arg0, int arg1) {
       // TODO
   }
}
