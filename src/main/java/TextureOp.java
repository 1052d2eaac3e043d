public class TextureOp {

   public TextureOp() {
   }
}
