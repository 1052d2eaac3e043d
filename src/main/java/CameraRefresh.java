public class CameraRefresh {
	//@@scene-gen-begin
	public static void refreshCamera(boolean arg0, int arg1) {
	}
	//@@scene-gen-end
}
