public class CoordinateQueue {
	//@@scene-gen-begin
	public static void queueCoordinates(int arg0, int arg1, int arg2) {
	}
	//@@scene-gen-end
}
