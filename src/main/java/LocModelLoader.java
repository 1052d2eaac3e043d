public class LocModelLoader extends RSBitsBuffer {

   public static void create(ArchiveCache arg0, int arg1, int arg2) {
       // TODO
   }

   public void getModel() {
       // TODO
   }

   public void unlink(int arg0) {
       // TODO
   }
}
