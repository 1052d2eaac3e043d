/**
 * What ObjectCacheLoader.findCachedItem gives for a selected entry whose npc is missing, hidden or
 * fails its var check.
 */
public class FallbackScrollState {
	// The fallback's contents the code does not show; there is none, as when nothing is selected.
	static ScrollState createFallback(byte unused) {
		return null;
	}
}
