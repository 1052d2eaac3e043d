public class CameraYaw {
	public static int value;
	public static int yaw;
}
