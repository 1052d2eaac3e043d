public class CameraStateHolder {
	//@@scene-gen-begin
	public static CameraYState cameraState;
	//@@scene-gen-end
}
