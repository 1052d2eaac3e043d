public class CameraDepth {
	//@@scene-gen-begin
	public static int cameraHeight;
	//@@scene-gen-end
}
