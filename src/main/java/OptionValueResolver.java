/** Picks the values drawn after an option's label. */
public class OptionValueResolver {
	/** The ids of the icons drawn after the entry's text, or null when it has none. */
	static int[] getDisplayValues(TitledEntry entry, int dummy) {
		// Returns the entry's own array, so changing it changes the entry. The int argument is not
		// read.
		return entry.icons;
	}
}
