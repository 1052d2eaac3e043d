/**
 * Holds two settings reported to the server (see LinkedQueue.writeEntries); the second is read
 * through EntryProvider.
 */
public class ProviderNode {
	static LevelSetting entry;
	static LevelSetting providedEntry;

	/**
	 * Needs entry set first, or the call throws NullPointerException; providedEntry is not
	 * consulted.
	 */
	static int getEntry(short dummy) {
		return entry.getValue();
	}
}
