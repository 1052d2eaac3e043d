public class TextureBuffer {

   public TextureBuffer(int arg0, int arg1, int arg2) {
   }

   public TextureBuffer() {
   }

   public void release(int arg0) {
       // TODO
   }
}
