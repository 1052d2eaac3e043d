public class RenderCacheHolder {
   public static int cachedEntries;
}
