public class WorldMap {
	// The markers on the map (LookupLoaderSub keeps them); the caller tests each for visibility.
	public static LinkedQueue getVisibleEntities(Renderer renderer) {
		return LookupLoaderSub.objects;
	}
	// What this does the code does not show.
	public static void prepare(Renderer renderer) {
	}
	public static int originX;
	public static int originY;
	public static int pulseCount;
	public static int state;
	public static int zoom;
	// What this does the code does not show.
	public static void setViewBounds(int minX, int maxY, int maxX, int minY, int left, int top, int right, int bottom) {
	}
}
