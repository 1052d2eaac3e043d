public class CameraSettings {
	public static CameraOffsetY cameraOffset;
	public static int distanceMax;
	public static int offsetX;
	public static int offsetY;
	public static int savedCameraZoomMax;
	public static int zoomMax;
}
