public class ProjectionUtil {

   public static void setViewport(Matrix4 arg0, boolean arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
       // TODO
   }
}
