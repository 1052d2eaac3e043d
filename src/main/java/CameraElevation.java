public class CameraElevation {
	public static int cameraY;
	public static int current;
	public static int offsetY;
}
