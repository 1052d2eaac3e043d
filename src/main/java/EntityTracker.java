public class EntityTracker {
	// What this does the code does not show.
	public static int getCurrentEntity(int arg0) {
		return 0;
	}
	// What this does the code does not show.
	public static boolean isTracked(int arg0, int arg1) {
		return false;
	}
}
