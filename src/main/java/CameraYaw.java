public class CameraYaw {
	//@@scene-gen-begin
	public static int value;
	public static int yaw;
	//@@scene-gen-end
}
