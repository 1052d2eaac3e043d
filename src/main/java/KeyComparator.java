/**
 * Compares the name keys of two pending entries the way the friend lists do: on the normalised
 * name.
 */
public class KeyComparator {
	static boolean matches(String key, String other, byte unused) {
		String normalised = ServerEnvironment.normalizeText(key, 0);
		// A key that normalises to null matches nothing, not even another such key; otherwise both
		// normalised forms must be equal.
		return normalised != null && normalised.equals(ServerEnvironment.normalizeText(other, 0));
	}
}
