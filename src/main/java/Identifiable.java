/**
 * Something known by a number, such as a language, a login reply or a server environment, that
 * the lookups find in a list by that number.
 */
public interface Identifiable {
	int getId();

	/**
	 * Both defaults ignore their argument and return getId, so an implementer need only write
	 * getId.
	 */
	default int getId(int dummy) {
		return getId();
	}

	default int getIdAt(int dummy) {
		return getId();
	}
}
