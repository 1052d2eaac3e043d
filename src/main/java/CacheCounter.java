/**
 * A running count of cache entries.
 */
public class CacheCounter {
	/**
	 * Zero until assigned, since static ints start at 0.
	 */
	static int cacheCount;
}
