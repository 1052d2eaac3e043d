/**
 * Adds no logic: the hook passes its argument through unchanged.
 */
public class MapLoader {
	// The console's map load (LocationShape.ensureMapLoaded) under the name some callers use.
	public static void ensureMapLoadedHook(int dummy) {
		LocationShape.ensureMapLoaded(dummy);
	}
}
