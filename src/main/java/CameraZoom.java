public class CameraZoom {
	//@@scene-gen-begin
	public static void smoothZoomReset(byte arg0) {
	}
	//@@scene-gen-end
}
