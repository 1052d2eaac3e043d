public class ModelLoader {

   public static ModelData load(ArchiveCache arg0, int arg1) {
      return null; // TODO
   }

   public static AbstractBuffer loadBuffer(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }

   public static AbstractBuffer loadFromArchive(ArchiveCache arg0, int arg1) {
      return null; // TODO
   }

   public static void loadImage(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public static AbstractBuffer[] loadImages(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }

   public static AbstractBuffer loadModelData(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }

   public static void loadSprite(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public static void loadSpriteData(ArchiveCache arg0, int arg1) {
       // TODO
   }

   public static AbstractBuffer[] loadSprites(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }
}
