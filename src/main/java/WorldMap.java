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
	/** Map units to screen pixels: 3, 4, 6, 8 or 16, eased between while it changes. */
	public static float zoom;
	/** The map area in view (map units) and the screen rectangle it is drawn into. */
	static int worldMinX;
	static int worldMaxY;
	static int worldMaxX;
	static int worldMinY;
	static int clipMinX;
	static int clipMinY;
	static int clipMaxX;
	static int clipMaxY;
	/** The element id and element type whose marks pulse; -1 for none (read * 904186667 and * -1899549313). */
	static int highlightedId = -909876099;
	static int targetTypeId = -1740804735;
	/**
	 * Fills an element's area: its outline points, offsets in map units from the element, go
	 * through the same map-to-screen transform as the view.
	 */
	static void drawArea(Renderer renderer, ScrollState element, NpcDefinition definition) {
		if (definition.boundsPairs == null) {
			return;
		}
		int[] points = new int[definition.boundsPairs.length];
		for (int i = 0; i < points.length; i += 2) {
			int mapX = 351628545 * element.scrollY + definition.boundsPairs[i];
			int mapY = -624425101 * element.viewHeight + definition.boundsPairs[i + 1];
			points[i] = clipMinX + (mapX - worldMinX) * (clipMaxX - clipMinX) / (worldMaxX - worldMinX);
			points[i + 1] = clipMaxY - (mapY - worldMinY) * (clipMaxY - clipMinY) / (worldMaxY - worldMinY);
		}
		EdgeRasterizer.drawEdges(renderer, points, -640351407 * definition.lightFalloff);
	}
	// Map y grows upward, so maxY is given first and lands at the top of the screen rectangle.
	public static void setViewBounds(int minX, int maxY, int maxX, int minY, int left, int top, int right, int bottom) {
		worldMinX = minX;
		worldMaxY = maxY;
		worldMaxX = maxX;
		worldMinY = minY;
		clipMinX = left;
		clipMinY = top;
		clipMaxX = right;
		clipMaxY = bottom;
	}
}
