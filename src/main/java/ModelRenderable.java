/**
 * Loading-screen element drawn as its model says. The code shows no data held by the sprite,
 * text and bar models (nothing decodes one): there is nothing to fetch or draw.
 */
public class ModelRenderable implements LoadableItem {
   ArchiveCache primaryArchive;
   ArchiveCache secondaryArchive;
   RenderableModel model;

   ModelRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, RenderableModel model) {
      this.primaryArchive = primaryArchive;
      this.secondaryArchive = secondaryArchive;
      this.model = model;
   }

   /**
    * Does nothing; with isFinished always true, a loading screen waiting on this item moves on at
    * once.
    */
   public void start(int dummy) {
   }

   public boolean isFinished(byte dummy) {
      return true;
   }

   /**
    * Enabling or disabling changes no state.
    */
   public void setEnabled(boolean flag, short dummy) {
   }
}
