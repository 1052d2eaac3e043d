/**
 * A static holder only: it has no instance fields or methods.
 */
public class PathBufferHolder {
	// Only cleared on reset; the code shows nothing that fills or reads it.
	public static Object pathBuffer;
}
