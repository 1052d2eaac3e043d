public class ModelCacheEntry {
   public static Object entries;
   public Object model;

   public void unlink(int arg0) {
       // TODO
   }
}
