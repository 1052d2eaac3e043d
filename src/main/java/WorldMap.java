public class WorldMap {
	// What this does the code does not show.
	public static LinkedQueue getVisibleEntities(Renderer arg0) {
		return null;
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
