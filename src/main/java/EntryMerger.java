/**
 * Merges a pending entry into the registered one with the same key.
 */
public class EntryMerger {
	/** The registered entry takes the incoming one's name when it has none of its own. */
	static void merge(PendingEntry incoming, PendingEntry registered, byte dummy) {
		// Only fills a gap: a registered entry that already has a name keeps its key and expiry,
		// and an unnamed incoming entry changes nothing.
		if (registered.unnamed && !incoming.unnamed) {
			registered.key = incoming.key;
			registered.expiry = incoming.expiry;
			registered.unnamed = false;
		}
	}
}
