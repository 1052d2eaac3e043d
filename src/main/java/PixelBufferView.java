public class PixelBufferView {

   public PixelBufferView(GlTexture2D arg0, int arg1) {
   }

   public PixelBufferView() {
   }
}
