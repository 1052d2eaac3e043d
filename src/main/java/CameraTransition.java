public class CameraTransition {
	public static int phase;
}
