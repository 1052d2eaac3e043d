public class ColumnSpanRenderer {

   public static void fillColumnSpan(int arg0, int arg1, int arg2, int arg3, int arg4) {
       // TODO
   }
}
