public class ExtendedBarRenderable {

   public ExtendedBarRenderable(ArchiveCache arg0, ArchiveCache arg1, ExtendedBarModel arg2) {
   }

   public ExtendedBarRenderable() {
   }
}
