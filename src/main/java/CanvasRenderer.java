public class CanvasRenderer {
   public TextureProvider textureLoader;

   public CanvasRenderer() {
   }
}
