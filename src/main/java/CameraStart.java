public class CameraStart {
	//@@scene-gen-begin
	public static int x;
	//@@scene-gen-end
}
