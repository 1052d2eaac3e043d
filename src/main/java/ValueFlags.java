/**
 * Which variables may be set from the saved variables file, by index.
 */
public class ValueFlags {
	/**
	 * Null until it is set; the flag at index i answers for variable i.
	 */
	public static boolean[] allowed;
}
