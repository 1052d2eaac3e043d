public class NameHelper {
	/** The icon ids drawn after the entry's text, or null. */
	static int[] getExtraArray(TitledEntry entry, int dummy) {
		return entry.icons;
	}
}
