public class TextureEffect {

   public TextureEffect(OpenGLToolkit arg0) {
   }

   public TextureEffect() {
   }
}
