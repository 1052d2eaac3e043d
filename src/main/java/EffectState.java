/**
 * Two shared statics, a count and a CacheLoader, that this class itself never reads or sets.
 */
public class EffectState {
   public static int cacheCount;
   public static CacheLoader cacheLoader;
}
