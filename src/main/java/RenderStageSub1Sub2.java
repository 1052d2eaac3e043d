public class RenderStageSub1Sub2 {

   public static void fillRectangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
       // TODO
   }
}
