public class ModelTexture {
   public int priority;

   public static void clearCache() {
       // TODO
   }

   public static void draw(Renderer arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10) {
       // TODO
   }

   public void isVisible(int arg0, int arg1, int arg2, int arg3) {
       // TODO
   }

   public static void prepare(Renderer arg0, ModelTexture arg1) {
       // TODO
   }
}
