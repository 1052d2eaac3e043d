public class GraphicsToolkit {

   public void dispose(int arg0) {
       // TODO
   }

   public void fillRect(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
       // TODO
   }

   public void fillTriangle(int arg0, int arg1, float arg2, int arg3, int arg4, float arg5, int arg6, int arg7, float arg8, int arg9, int arg10, int arg11, int arg12) {
       // TODO
   }
}
