/**
 * Holds markDirty, whose body is empty, so every call leaves all state as it was.
 */
public class DirtyRegions {
	// What this does the code does not show.
	public static void markDirty(int x, int y, int width, int height, int dummy) {
	}
}
