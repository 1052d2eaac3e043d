public class PathBufferHolder {
	public static int pathBuffer;
}
