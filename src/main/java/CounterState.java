/**
 * The background sprite's id, in the scrambled form its callers use.
 */
public class CounterState {
	/**
	 * Kept scaled, so store and read it through its callers' multipliers.
	 */
	public static int sharedCounter;
}
