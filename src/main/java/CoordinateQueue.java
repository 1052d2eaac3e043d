public class CoordinateQueue {
	// What this does the code does not show.
	public static void queueCoordinates(int base, int y, int dummy) {
	}
}
