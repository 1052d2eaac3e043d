/**
 * Holds the shared CacheLoader that SpotAnimStore.get reads definitions through.
 */
public class SpotAnimConfig {
	// The spot animation definitions.
	public static CacheLoader definitions;
}
