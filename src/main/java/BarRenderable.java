/**
 * Loading-screen element that draws a bar as its BarModel says.
 */
public class BarRenderable extends ModelRenderable {

   /**
    * Hands both archives and the bar model to ModelRenderable unchanged; it adds no state of its
    * own.
    */
   public BarRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, BarModel model) {
      super(primaryArchive, secondaryArchive, model);
   }
}
