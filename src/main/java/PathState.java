public class PathState {
	//@@scene-gen-begin
	public static int pathCache;
	//@@scene-gen-end
}
