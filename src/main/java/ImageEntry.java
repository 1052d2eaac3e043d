public class ImageEntry {

   public static AbstractCanvas loadCachedDefinition(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }
}
