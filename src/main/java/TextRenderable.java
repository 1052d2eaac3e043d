public class TextRenderable {

   public TextRenderable(ArchiveCache arg0, ArchiveCache arg1, TextModel arg2) {
   }

   public TextRenderable() {
   }
}
