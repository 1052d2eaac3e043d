public class ClippedRowFiller {

   public static void fillRowsClipped(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }
}
