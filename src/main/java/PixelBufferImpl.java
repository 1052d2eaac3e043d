public class PixelBufferImpl {

   public PixelBufferImpl() {
   }
}
