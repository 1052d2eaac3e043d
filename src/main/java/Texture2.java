public class Texture2 {
   public static int id;
   public static int target;

   public Texture2(OpenGLToolkit arg0, int arg1, TextureFormat arg2, ScriptOpHandler arg3, int arg4, boolean arg5) {
   }

   public Texture2() {
   }
}
