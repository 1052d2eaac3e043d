/**
 * How an object cache treats its entries.
 */
public class CacheMode {
	/**
	 * Entries are kept until the cache is full.
	 */
	static final int defaultMode = 0;
}
