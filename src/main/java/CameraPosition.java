public class CameraPosition {
	public static int cameraX;
	public static int offsetX;
	public static int x;
}
