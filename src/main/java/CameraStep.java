/**
 * Holds one static int that setCameraPosition writes, scrambled, from its acceleration.
 */
public class CameraStep {
	public static int activeCount;
}
