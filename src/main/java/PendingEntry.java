/**
 * A grouped entry waiting under a name: its key (the name) and whether it has no name at all. Its
 * expiry holds the key's hash, the key FlagHolder.addPendingEntry files it under.
 */
public class PendingEntry extends GroupedEntry {
	String key;
	boolean unnamed;

	PendingEntry(String key) {
		this.key = key;
		this.unnamed = key == null;
		// A null key gives 0 before the multiply, so every unnamed entry files under the same
		// expiry.
		this.expiry = (key == null ? 0L : StringUtils2.hashStringAsLong(key)) * -2253022494044432979L;
	}

	String getKey(byte dummy) {
		return key;
	}
}
