public class CameraElevation {
	//@@scene-gen-begin
	public static int cameraY;
	public static int current;
	public static int offsetY;
	//@@scene-gen-end
}
