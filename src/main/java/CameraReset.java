public class CameraReset {
	//@@scene-gen-begin
	public static int resetFlag;
	//@@scene-gen-end
}
