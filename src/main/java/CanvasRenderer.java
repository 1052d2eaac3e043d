public class CanvasRenderer {
   public TextureProvider textureLoader;

   public CanvasRenderer(Canvas arg0, RenderCallback arg1, int arg2, int arg3) {
   }

   public CanvasRenderer(Canvas arg0, TextureProvider arg1, int arg2) {
   }

   public CanvasRenderer() {
   }
}
