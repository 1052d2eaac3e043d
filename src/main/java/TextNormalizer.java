public class TextNormalizer {

   public static void normalize(CharSequence arg0, Object arg1, int arg2) {
       // TODO
   }
}
