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
	/** Jumps the view's x (map units from the origin) and drops any scroll target. */
	static void setCameraX(int x) {
		IntFormatter.zoomLevel = x * -1477109655;
		MapViewState.offsetX = 1887964219;
		MapViewState.offsetY = 1785772765;
		EffectEntry.clampZoomLimits((byte) 13);
	}
	/** Jumps the view's y; only offsetY is reset. */
	static void setCameraY(int y) {
		ViewportClip.viewDepth = -639580537 * y;
		MapViewState.offsetY = 1785772765;
		MapViewState.offsetY = 1785772765;
		EffectEntry.clampZoomLimits((byte) 70);
	}
	/**
	 * Moves the view to the map point under a click at (anchorX, anchorY) in a panelW by panelH
	 * overview, undoing the overview's letterbox; y is flipped, the top being the map's far edge.
	 */
	static void centerOn(int anchorX, int anchorY, int panelW, int panelH) {
		int mapWidth = CameraSettings.zoomMax;
		int mapHeight = CameraSettings.distanceMax;
		float aspect = (float) mapHeight / mapWidth;
		int drawW = panelW;
		int drawH = panelH;
		if (aspect < 1.0F) {
			drawH = (int) (panelW * aspect);
		} else {
			drawW = (int) (panelH / aspect);
		}
		anchorX -= (panelW - drawW) / 2;
		anchorY -= (panelH - drawH) / 2;
		IntFormatter.zoomLevel = -1477109655 * (anchorX * mapWidth / drawW);
		ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
		MapViewState.offsetX = 1887964219;
		MapViewState.offsetY = 1785772765;
		EffectEntry.clampZoomLimits((byte) 18);
	}
	/** Starts a highlight of every element of a type; the id highlight is cleared. */
	public static void setHighlight(int typeId) {
		highlightedId = -909876099;
		targetTypeId = 1740804735 * typeId;
		pulseCount = -667939331;
		DisplayConfig.pulseTimer = 1571175116;
	}
	/**
	 * Continues the element walk that ObjectCacheLoader.findCachedItem starts, skipping elements
	 * whose definition is missing, hidden or fails its var conditions; null at the end.
	 */
	public static ScrollState getNextVisibleLoc() {
		if (LookupHolder.lookupKey == null || LookupHolder.lookupCache == null) {
			return null;
		}
		for (ScrollState loc = (ScrollState) LookupHolder.lookupCache.next(); loc != null; loc = (ScrollState) LookupHolder.lookupCache.next()) {
			NpcDefinition def = CacheHolder.cacheManager.loadEntry(loc.scrollLimit * 1446494363, 616697149);
			if (def != null && def.visible && def.meetsVarConditions(CompassSprite.varContext, 1574674582)) {
				return loc;
			}
		}
		return null;
	}
	/** Empties both hide tables, so ScriptOpcodeHandler.canUseWidget no longer refuses by them. */
	static void clearHiddenEntries() {
		GameContext.combatLevelLookup.clear((byte) 0);
		GameContext.modelScaleLookup.clear((byte) 0);
	}
}
