/**
 * The cache script op 821 clears after it changes an entry of the shared recolour table
 * (ColorTables.colorTable). Nothing in the code reads that table or shows what is cached from it,
 * so this holds nothing and clearing it has no effect.
 */
public class SharedCaches {
	/**
	 * One instance, created when the class loads; every caller clears the same object.
	 */
	static SharedCaches cacheTable = new SharedCaches();

	void clear(int dummy) {
	}
}
