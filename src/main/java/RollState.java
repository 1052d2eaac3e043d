/**
 * The camera's roll, in the scrambled form its callers use.
 */
public class RollState {
	/**
	 * Stored scrambled, so it must be read with the factor its callers use.
	 */
	public static int roll;
}
