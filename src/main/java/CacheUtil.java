/**
 * Dropping what the caches hold only through soft references.
 */
public class CacheUtil {
	/**
	 * Releases every entry that the shared caches and the object loader have spilled to a soft
	 * reference, so the collector can take them at once.
	 */
	static void clearWeakRefs(byte dummy) {
		LocationDefinition.clearCaches();
		// The object loader can still be null, and then only the location definitions' caches are
		// cleared.
		if (EntryTable.definitionLoader != null) {
			EntryTable.definitionLoader.clearAllCachesInt(0);
		}
	}
}
