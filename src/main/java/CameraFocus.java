public class CameraFocus {
	public static int focusX;
	public static int focusY;
}
