/**
 * Holds the world map's shared static state: the cached element set, scroll offsets, a pending
 * region and count, renderer and texture objects, and the zoom scale. reset has an empty body, so
 * calling it changes none of these fields.
 */
public class MapViewState {
	// What this does the code does not show.
	public static void reset() {
	}
	/** The world map's static elements, as the load read them. */
	public static ScriptHelper cacheRef;
	public static int cachedY;
	/** The world map's scroll target (map units), eased to by WorldMap.tick; -1 for none. */
	public static int offsetX = 1887964219;
	public static int offsetY = 1785772765;
	public static int pendingCount;
	public static Object pendingRegion;
	public static Object renderer;
	public static DefinitionLoader2 sceneCache;
	public static Object textureSet;
	public static float zoomScale;
}
