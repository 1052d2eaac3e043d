public class CameraSpline {
	//@@scene-gen-begin
	public static int extraValue;
	//@@scene-gen-end
}
