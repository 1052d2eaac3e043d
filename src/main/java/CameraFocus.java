public class CameraFocus {
	//@@scene-gen-begin
	public static int focusX;
	public static int focusY;
	//@@scene-gen-end
}
