public class CameraController {
	public static void setCameraPosition(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6) {
	}
}
