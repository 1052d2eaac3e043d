/**
 * Loading-screen element that draws a sprite as its SpriteModel says.
 */
public class SpriteRenderable implements LoadableItem {
   ArchiveCache primaryArchive;
   ArchiveCache secondaryArchive;
   SpriteModel model;

   public SpriteRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, SpriteModel model) {
      this.primaryArchive = primaryArchive;
      this.secondaryArchive = secondaryArchive;
      this.model = model;
   }

   // The code shows no data held by SpriteModel (nothing decodes one): there is nothing to fetch or draw.
   public void start(int dummy) {
   }

   public boolean isFinished(byte dummy) {
      return true;
   }

   public void setEnabled(boolean flag, short dummy) {
   }
}
