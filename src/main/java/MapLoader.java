public class MapLoader {
	// The console's map load (LocationShape.ensureMapLoaded) under the name some callers use.
	public static void ensureMapLoadedHook(int arg0) {
		LocationShape.ensureMapLoaded(arg0);
	}
}
