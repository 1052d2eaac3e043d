/**
 * Menu entry groups and the shared caches of the client.
 */
public class CacheRegistry {
	/**
	 * Holds up to 128 entries; secondaryCache holds 64.
	 */
	static ResourceCache primaryCache = new ResourceCache(128);
	static ResourceCache secondaryCache = new ResourceCache(64);
	static DefinitionCache5 definitionCache5;
	static LinkedQueue groups = new LinkedQueue();
	static LinkedNodeTable groupTable = new LinkedNodeTable(16);
	static LinkedNodeTable pending = new LinkedNodeTable(16);
	static LinkedNodeTable index = new LinkedNodeTable(16);
	static int entryCount;
	static int groupCount;
	/** The row every menu starts with (set as the menu is built): choosing it only closes the menu. */
	static MenuEntry rootEntry;

	static void clearAll() {
		// Each cache is cleared while holding its own monitor, one after the other. Code that
		// locks the same cache object waits until that clear ends.
		synchronized (primaryCache) {
			primaryCache.clear((short) 0);
		}
		synchronized (secondaryCache) {
			secondaryCache.clear((short) 0);
		}
	}
}
