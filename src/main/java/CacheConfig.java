/**
 * How many index files the cache has.
 */
public class CacheConfig {
	/**
	 * Zero until assigned, since static ints start at 0.
	 */
	static int indexCount;
}
