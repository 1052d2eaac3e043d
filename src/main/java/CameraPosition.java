public class CameraPosition {
	//@@scene-gen-begin
	public static int cameraX;
	public static int offsetX;
	public static int x;
	//@@scene-gen-end
}
