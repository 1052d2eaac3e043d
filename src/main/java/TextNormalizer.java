public class TextNormalizer {

   public static String normalize(CharSequence arg0, Object arg1, int arg2) {
      return null; // TODO
   }
}
