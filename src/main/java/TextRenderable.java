public class TextRenderable {

   public TextRenderable() {
   }
}
