/**
 * Holds one shared static int, zero until some code assigns it.
 */
public class CameraGlobals {
	public static int focusX;
}
