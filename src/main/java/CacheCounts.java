/**
 * A running count of cache entries.
 */
public class CacheCounts {
	static int cacheCount;
}
