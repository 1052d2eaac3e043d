public class PlanarTexture {

   public PlanarTexture(OpenGLToolkit arg0, int arg1, TextureFormat arg2, ScriptOpHandler arg3, int arg4, int arg5) {
   }

   public PlanarTexture(OpenGLToolkit arg0, int arg1, TextureFormat arg2, ScriptOpHandler arg3, int arg4, int arg5, boolean arg6, byte[] arg7, TextureFormat arg8, boolean arg9) {
   }

   public PlanarTexture(OpenGLToolkit arg0, int arg1, int arg2, int arg3, boolean arg4, int[] arg5, int arg6, int arg7, boolean arg8) {
   }

   public PlanarTexture(OpenGLToolkit arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
   }

   public PlanarTexture() {
   }
}
