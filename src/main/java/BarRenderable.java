public class BarRenderable {

   public BarRenderable(ArchiveCache arg0, ArchiveCache arg1, BarModel arg2) {
   }

   public BarRenderable() {
   }
}
