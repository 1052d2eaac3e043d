public class ClippedEllipseRenderer {

   public static void drawEllipseClipped(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
       // TODO
   }
}
