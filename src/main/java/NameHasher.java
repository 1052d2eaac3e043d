/**
 * Hashes names for the name tables.
 */
public class NameHasher {
	/** The case-insensitive string hash of name. */
	public static int hash(String name, int dummy) {
		// NameHashTable compares hashes exactly, so a name is found only if it was hashed through
		// this same call.
		return StringUtils2.hashStringCi(name);
	}
}
