public class MapLoader {
	public static void ensureMapLoadedHook(int arg0) {
	}
}
