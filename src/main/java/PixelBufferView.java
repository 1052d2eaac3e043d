public class PixelBufferView {

   public PixelBufferView() {
   }
}
