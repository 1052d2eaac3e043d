public class BufferHolder {
	/** Dropped (set to null) when the request worker resets. */
	public static Object active;
}
