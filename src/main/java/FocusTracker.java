/**
 * Whether the client's canvas has the keyboard focus.
 */
public class FocusTracker {
	/**
	 * False until set; this class never changes it.
	 */
	public static boolean focused;
}
