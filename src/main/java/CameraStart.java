/**
 * Holds one shared static int, zero until some code assigns it.
 */
public class CameraStart {
	public static int x;
}
