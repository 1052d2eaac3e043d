/**
 * The point the camera turns to, the setting it was chosen from, and whether it follows automatically.
 */
public class ViewportTarget {
	/**
	 * Both start in stored form, not as plain coordinates.
	 */
	public static int targetX = -1877343449;
	public static int targetY = 2112153287;
	public static boolean autoTarget;

	/** Shows the world map area with the given id (none, when no area has that id). */
	public static void applyTarget(int areaId) {
		// The loaded area replaces any earlier selection, even when no area has that id.
		LookupLoader.currentSelection = LookupLoader.load(areaId);
	}
}
