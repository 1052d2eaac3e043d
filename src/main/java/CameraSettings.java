/**
 * Holds shared static camera limits and a loader reference, all unset until assigned.
 */
public class CameraSettings {
	public static CameraOffsetY cameraOffset;
	public static int distanceMax;
	public static short savedCameraZoomMax;
	public static int zoomMax;
}
