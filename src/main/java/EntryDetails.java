/**
 * Hands back the entry's own icons array without copying it, so edits to the result reach the
 * entry.
 */
public class EntryDetails {
	/** The icon ids drawn after the entry's text, or null. */
	static int[] getOffsets(TitledEntry entry, int dummy) {
		return entry.icons;
	}
}
