public class MapLoader {
	// What this does the code does not show.
	public static void ensureMapLoadedHook(int dummy) {
	}
}
