public interface EntryProvider {
	/** The value of the setting ProviderNode.providedEntry, reported to the server. */
	static int getEntry(int dummy) {
		return ProviderNode.providedEntry.getValue();
	}
}
