/**
 * Whether the client shows its debug information.
 */
public class DebugFlags {
	/**
	 * Static, so it starts false and debug output is off until set.
	 */
	public static boolean enabled;
}
