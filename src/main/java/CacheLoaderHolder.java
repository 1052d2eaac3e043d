/**
 * The cache loader built at start-up.
 */
public class CacheLoaderHolder {
	/**
	 * Null until start-up stores the loader.
	 */
	static CacheLoader cacheLoader;
}
