public class TextFormatter {

   public static int formatImageTag(int arg0, byte arg1) {
      return 0; // TODO
   }
}
