/**
 * An interface for providers that cache entries. It declares five release operations for
 * implementers, plus a static helper that reads ProviderNode.providedEntry's value.
 */
public interface EntryProvider {
	/** Ways a provider lets go of the entries it has cached. */
	void flushEntries();

	void releaseEntries();

	void trimEntries();

	void emptyEntries();

	void compactEntries(byte unused);

	/** The value of the setting ProviderNode.providedEntry, reported to the server. */
	static int getEntry(int dummy) {
		return ProviderNode.providedEntry.getValue();
	}
}
