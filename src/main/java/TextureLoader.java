public class TextureLoader extends RenderHost {
   public static int instance;

   public InputHandler getTextureInfo(int arg0, int arg1) {
      return null; // TODO
   }

   public void getTexturePixels(int arg0, float arg1, int arg2, int arg3, boolean arg4, int arg5) {
       // TODO
   }

   public boolean isTextureLoaded(int arg0, int arg1) {
      return false; // TODO
   }
}
