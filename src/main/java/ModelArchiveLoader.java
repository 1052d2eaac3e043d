public class ModelArchiveLoader {

   public static void loadModelArchives(ModelRenderer arg0, ArchiveCache arg1, byte arg2) {
       // TODO
   }
}
