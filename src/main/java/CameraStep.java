public class CameraStep {
	//@@scene-gen-begin
	public static int activeCount;
	//@@scene-gen-end
}
