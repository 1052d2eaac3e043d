public class Texture extends Texture2 {

   public Texture(OpenGLToolkit arg0, int arg1, TextureFormat arg2, ScriptOpHandler arg3, int arg4, boolean arg5) {
   }

   public Texture() {
   }

   public void getHeight() {
       // TODO
   }

   public void getWidth() {
       // TODO
   }

   public boolean isRepeatable() {
      return false; // TODO
   }

   public void readPixels(int arg0, int arg1, int arg2, int arg3, int[] arg4, int arg5) {
       // TODO
   }

   public int scaleX(float arg0) {
      return 0; // TODO
   }

   public void scaleX(int arg0) {
       // TODO
   }

   public int scaleY(float arg0) {
      return 0; // TODO
   }

   public void scaleY(int arg0) {
       // TODO
   }

   public void setWrap(boolean arg0, boolean arg1) {
       // TODO
   }

   public void updateInts(int arg0, int arg1, int arg2, int arg3, int[] arg4, int arg5, int arg6) {
       // TODO
   }

   public void writePixels(int arg0, int arg1, int arg2, int arg3, int[] arg4, int arg5, int arg6) {
       // TODO
   }
}
