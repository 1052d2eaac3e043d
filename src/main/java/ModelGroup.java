public class ModelGroup {
   public static int viewHeight;

   public void buildModel(Renderer arg0, int arg1, Object arg2, int arg3, boolean arg4, Object arg5, int arg6) {
       // TODO
   }
}
