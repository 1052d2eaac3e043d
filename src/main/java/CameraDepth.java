public class CameraDepth {
	public static int cameraHeight;
}
