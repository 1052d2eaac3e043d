/**
 * Two stubs with fixed answers: getCurrentEntity always returns 0 and isTracked always returns
 * false.
 */
public class EntityTracker {
	// What this does the code does not show.
	public static int getCurrentEntity(int dummy) {
		return 0;
	}
	// What this does the code does not show.
	public static boolean isTracked(int index, int dummy) {
		return false;
	}
}
