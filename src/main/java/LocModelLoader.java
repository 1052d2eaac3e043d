public class LocModelLoader {

   public static LocModelLoader create(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }

   public void getModel() {
       // TODO
   }
}
