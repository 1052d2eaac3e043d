public class CameraController {
	//@@scene-gen-begin
	public static void refreshCamera(boolean arg0, int arg1) {
	}
	public static void setCameraPosition(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5, int arg6) {
	}
	public static void updateCameraAngles(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, byte arg7) {
	}
	//@@scene-gen-end
}
