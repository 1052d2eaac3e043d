public class PackedLocModelLoader {

   public static PackedLocModelLoader create(ArchiveCache arg0, int arg1, int arg2) {
      return null; // TODO
   }

   public void getPackedModel() {
       // TODO
   }
}
