/**
 * Loading-screen element that draws a text as its TextModel says.
 */
public class TextRenderable implements LoadableItem {
   ArchiveCache primaryArchive;
   ArchiveCache secondaryArchive;
   TextModel model;

   public TextRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, TextModel model) {
      this.primaryArchive = primaryArchive;
      this.secondaryArchive = secondaryArchive;
      this.model = model;
   }

   // The code shows no data held by TextModel (nothing decodes one): there is nothing to fetch or draw.
   public void start(int dummy) {
   }

   public boolean isFinished(byte dummy) {
      return true;
   }

   public void setEnabled(boolean flag, short dummy) {
   }
}
