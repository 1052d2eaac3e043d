public class SpriteRenderable {

   public SpriteRenderable() {
   }
}
