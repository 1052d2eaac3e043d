/**
 * Forwards camera target requests unchanged to LocationShapeSub5.setCameraAngles, and holds one
 * shared static int.
 */
public class CameraTarget {
	/**
	 * Turns the camera to look at tile (x, y), height above the ground, stepping by acceleration
	 * plus speed/1000 of the gap each cycle.
	 */
	public static void setCameraTarget(int x, int y, int height, int acceleration, int speed, int dummy) {
		LocationShapeSub5.setCameraAngles(x, y, height, acceleration, speed, dummy);
	}
	public static int targetY;
}
