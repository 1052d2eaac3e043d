/**
 * The cache manager built by the scene object factory.
 */
public class CacheRefs {
	/**
	 * Null until the factory stores the manager.
	 */
	static CacheManager cacheManager;
}
