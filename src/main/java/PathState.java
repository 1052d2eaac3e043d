public class PathState {
	public static int pathCache;
}
