public class CameraGlobals {
	//@@scene-gen-begin
	public static int focusX;
	//@@scene-gen-end
}
