public class CameraMode {
	//@@scene-gen-begin
	public static int mode;
	//@@scene-gen-end
}
