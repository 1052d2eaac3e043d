public class MapViewState {
	// What this does the code does not show.
	public static void reset() {
	}
	// The code shows no size for this table.
	public static HashTable activeSet = new HashTable(16);
	public static Object cacheRef;
	public static int cachedY;
	public static int offsetX;
	public static int offsetY;
	public static int pendingCount;
	public static Object pendingRegion;
	public static Object renderer;
	public static DefinitionLoader2 sceneCache;
	public static Object textureSet;
	public static float zoomScale;
}
