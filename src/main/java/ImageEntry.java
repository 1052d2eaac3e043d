public class ImageEntry {

   public static void loadCachedDefinition(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }
}
