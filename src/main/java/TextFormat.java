public class TextFormat {

   public static void formatNumber(int arg0, boolean arg1, byte arg2) {
       // TODO
   }
}
