/**
 * Holds one shared static CameraYState reference, null until assigned.
 */
public class CameraStateHolder {
	public static CameraYState cameraState;
}
