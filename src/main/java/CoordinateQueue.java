public class CoordinateQueue {
	public static void queueCoordinates(int arg0, int arg1, int arg2) {
	}
}
