/**
 * Loading-screen element that draws a text as its TextModel says.
 */
public class TextRenderable extends ModelRenderable {

   /**
    * Adds no state of its own; everything goes to the ModelRenderable constructor.
    */
   public TextRenderable(ArchiveCache primaryArchive, ArchiveCache secondaryArchive, TextModel model) {
      super(primaryArchive, secondaryArchive, model);
   }
}
