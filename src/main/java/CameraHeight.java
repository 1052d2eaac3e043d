public class CameraHeight {
	//@@scene-gen-begin
	public static int cameraZ;
	//@@scene-gen-end
}
