public class TextureOp {

   public TextureOp(int arg0, boolean arg1) {
   }

   public TextureOp() {
   }
}
