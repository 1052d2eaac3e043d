/**
 * Holds one shared static object reference and has no logic of its own.
 */
public class EntryHolder {
	/** Dropped (set to null) when its owner resets. */
	public static Object secondaryEntry;
}
