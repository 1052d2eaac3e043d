/**
 * Loading-screen element that draws a bar as its ExtendedBarModel says.
 */
public class ExtendedBarRenderable extends ModelRenderable {

   public ExtendedBarRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, ExtendedBarModel model) {
      // Passes both archives and the model to ModelRenderable unchanged; this class adds no state.
      super(primaryArchive, secondaryArchive, model);
   }
}
