public class CachedSprites {

   public static void loadCachedModel(Renderer arg0, int arg1, int arg2) {
       // TODO
   }
}
