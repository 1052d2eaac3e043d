public class CameraTimers {
	public static int sharedCounter;
}
