/**
 * Holds one shared static int flag, zero until some code sets it.
 */
public class CameraReset {
	public static int resetFlag;
}
