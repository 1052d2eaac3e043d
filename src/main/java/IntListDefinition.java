/**
 * A list of ints read from the config archive.
 */
public class IntListDefinition {
	/**
	 * Nothing in IntListLoader fills this, so it stays null after a list is read.
	 */
	int[] values;
	/** The list's file as read: the code doesn't show the layout of its values, so they stay unset. */
	byte[] data;
}
