public class CoordinateQueue {
	// What this does the code does not show.
	public static void queueCoordinates(int arg0, int arg1, int arg2) {
	}
}
