public class ModelCacheEntry {
   public static Object entries;
   public Object model;
}
