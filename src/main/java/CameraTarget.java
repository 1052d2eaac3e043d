public class CameraTarget {
	public static void setCameraTarget(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) {
	}
	public static int targetY;
}
