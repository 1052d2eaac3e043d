public class TextureEffect {

   public TextureEffect() {
   }
}
