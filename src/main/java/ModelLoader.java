public class ModelLoader {

   public static void load(ArchiveCache arg0, int arg1) {
       // TODO
   }

   public static AbstractBuffer loadFromArchive(ArchiveCache arg0, int arg1) {
      return null; // TODO
   }

   public static void loadImage(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public static void loadImages(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public static void loadSpriteData(ArchiveCache arg0, int arg1) {
       // TODO
   }

   public static void loadSprites(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }
}
