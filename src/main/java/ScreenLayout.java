/**
 * The x position cached for the screen layout.
 */
public class ScreenLayout {
	/**
	 * Static, shared by every caller, and zero until first assigned.
	 */
	public static int cachedX;
}
