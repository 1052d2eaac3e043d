public class TextMetrics {

   public int measureHeight(String arg0, int arg1, int arg2, Object arg3, byte arg4) {
      return 0; // TODO
   }

   public int measureWidth(String arg0, int arg1, Object arg2, byte arg3) {
      return 0; // TODO
   }
}
