/**
 * A running count of cache entries.
 */
public class CacheStats {
	static int cacheCount;
}
