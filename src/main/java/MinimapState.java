/**
 * What the minimap follows while one is set; the minimap is updated for it after each layout.
 */
public class MinimapState {
	/**
	 * Static and null at start; because it is typed Object, any kind of target fits.
	 */
	public static Object minimapTarget;
}
