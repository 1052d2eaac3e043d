public class MapSection extends CacheableNode {
	// What this holds the code does not show.
	public MapSection(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}
}
