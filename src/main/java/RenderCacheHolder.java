/**
 * One static field typed Object, so readers must cast what they find.
 */
public class RenderCacheHolder {
   public static Object cachedEntries;
}
