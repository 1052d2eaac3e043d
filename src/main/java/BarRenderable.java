/**
 * Loading-screen element that draws a bar as its BarModel says.
 */
public class BarRenderable implements LoadableItem {
   ArchiveCache primaryArchive;
   ArchiveCache secondaryArchive;
   BarModel model;

   public BarRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, BarModel model) {
      this.primaryArchive = primaryArchive;
      this.secondaryArchive = secondaryArchive;
      this.model = model;
   }

   // The code shows no data held by BarModel (nothing decodes one): there is nothing to fetch or draw.
   public void start(int dummy) {
   }

   public boolean isFinished(byte dummy) {
      return true;
   }

   public void setEnabled(boolean flag, short dummy) {
   }
}
