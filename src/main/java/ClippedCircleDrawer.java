public class ClippedCircleDrawer {

   public static void drawCircleOutline(int arg0, int arg1, int arg2, int arg3, short arg4) {
       // TODO
   }
}
