public class CameraMode {
	public static int mode;
}
