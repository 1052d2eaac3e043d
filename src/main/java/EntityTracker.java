public class EntityTracker {
	public static int getCurrentEntity(int arg0) {
		return 0;
	}
	public static boolean isTracked(int arg0, int arg1) {
		return false;
	}
}
