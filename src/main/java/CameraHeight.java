public class CameraHeight {
	public static int cameraZ;
}
