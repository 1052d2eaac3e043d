public class PathBufferHolder {
	//@@scene-gen-begin
	public static int pathBuffer;
	//@@scene-gen-end
}
