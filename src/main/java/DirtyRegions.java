public class DirtyRegions {
	// What this does the code does not show.
	public static void markDirty(int arg0, int arg1, int arg2, int arg3, int arg4) {
	}
}
