/**
 * Gives one static entry point that resets LocationDefinition's caches.
 */
public class SlotTables {
	/** Fresh, empty tables of loaded interfaces and their loaded marks (LocationDefinition.resetCaches). */
	static void allocateSlotTables(byte dummy) {
		LocationDefinition.resetCaches();
	}
}
