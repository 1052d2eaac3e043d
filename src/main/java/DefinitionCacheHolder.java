/**
 * Caches of decoded definitions.
 */
public class DefinitionCacheHolder {
	static DefinitionCache3 cache;
	/**
	 * Made at class load with 128 as its size argument; cache above starts null.
	 */
	static ObjectCache definitionCache = new ObjectCache(128);
}
