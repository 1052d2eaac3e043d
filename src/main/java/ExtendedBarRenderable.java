/**
 * Loading-screen element that draws a bar as its ExtendedBarModel says.
 */
public class ExtendedBarRenderable implements LoadableItem {
   ArchiveCache primaryArchive;
   ArchiveCache secondaryArchive;
   ExtendedBarModel model;

   public ExtendedBarRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, ExtendedBarModel model) {
      this.primaryArchive = primaryArchive;
      this.secondaryArchive = secondaryArchive;
      this.model = model;
   }

   // The code shows no data held by ExtendedBarModel (nothing decodes one): there is nothing to fetch or draw.
   public void start(int dummy) {
   }

   public boolean isFinished(byte dummy) {
      return true;
   }

   public void setEnabled(boolean flag, short dummy) {
   }
}
