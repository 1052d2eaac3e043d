public class PixelBufferImpl {

   public PixelBufferImpl(RectangleTexture arg0, int arg1) {
   }

   public PixelBufferImpl() {
   }
}
