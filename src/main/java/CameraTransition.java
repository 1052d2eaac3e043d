public class CameraTransition {
	//@@scene-gen-begin
	public static int phase;
	//@@scene-gen-end
}
