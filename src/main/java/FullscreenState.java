/**
 * Whether the client is in full-screen mode.
 */
public class FullscreenState {
	/**
	 * This field is static and starts false, since Java initialises booleans to false.
	 */
	public static boolean active;
}
