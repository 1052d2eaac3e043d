public class WorldMap {
	// The markers on the map (LookupLoaderSub keeps them); the caller tests each for visibility.
	public static LinkedQueue getVisibleEntities(Renderer renderer) {
		return LookupLoaderSub.objects;
	}
	// What this does the code does not show.
	public static void prepare(Renderer arg0) {
	}
	public static int originX;
	public static int originY;
	public static int pulseCount;
	public static int state;
	public static int zoom;
	// What this does the code does not show.
	public static void setViewBounds(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
	}
}
