/**
 * A layout value kept from the last layout.
 */
public class LayoutValues {
	/**
	 * Starts at zero; nothing in this class reads or writes it.
	 */
	public static int unusedB;
}
