/**
 * Loading-screen element that draws a sprite as its SpriteModel says.
 */
public class SpriteRenderable extends ModelRenderable {

   public SpriteRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, SpriteModel model) {
      // Passes both archives and the model to ModelRenderable unchanged; everything else is
      // inherited.
      super(primaryArchive, secondaryArchive, model);
   }
}
