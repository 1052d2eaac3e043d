public class SpriteRenderable {

   public SpriteRenderable(ArchiveCache arg0, ArchiveCache arg1, SpriteModel arg2) {
   }

   public SpriteRenderable() {
   }
}
