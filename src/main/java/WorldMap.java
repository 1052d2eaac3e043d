/**
 * Keeps the world map's view in shared statics: the map rectangle in view and the screen clip it
 * maps to, set by setViewBounds and read by every transform here and in VisibilityCheck.
 * getVisibleEntities gives each element its screen point and prepare clears the clip; the caller
 * then draws the elements, with drawArea filling their areas. tick eases zoom and scroll toward
 * their targets, counts down the highlight pulses and, with locsEnabled set, tests the pointer
 * against the boxes the draw recorded. The camera setters and centerOn move the view at once and
 * drop any easing target.
 */
public class WorldMap {
	/**
	 * The elements on the map (LookupLoaderSub keeps them), each given its point on screen under
	 * the view setViewBounds set; the caller tests each for visibility.
	 */
	public static LinkedQueue getVisibleEntities(Renderer renderer) {
		for (ScrollState loc = (ScrollState) LookupLoaderSub.objects.first((byte) 21); loc != null;
				loc = (ScrollState) LookupLoaderSub.objects.next((byte) -65)) {
			// scrollY and viewHeight hold the map point loadStaticElements stored; the screen
			// point goes back into viewWidth and scrollX.
			int mapX = 351628545 * loc.scrollY;
			int mapY = -624425101 * loc.viewHeight;
			// Example: clip 0 to 400 over world x 3200 to 3328 puts x 3296 at 300.
			loc.viewWidth = (clipMinX + (mapX - worldMinX) * (clipMaxX - clipMinX) / (worldMaxX - worldMinX)) * -1566781985;
			// Screen y counts down from clipMaxY: with the same spans in y, y 3232 lands at 400 -
			// 100 = 300.
			loc.scrollX = (clipMaxY - (mapY - worldMinY) * (clipMaxY - clipMinY) / (worldMaxY - worldMinY)) * -1789696987;
		}
		return LookupLoaderSub.objects;
	}
	/**
	 * Lays the map's ground under the view set by setViewBounds: the clip is cleared to the
	 * map's black, the colour the overview clears with, so the elements drawn after it start
	 * from an empty map (the code shows no layout for ground tiles to draw on it; see loadLocs).
	 */
	public static void prepare(Renderer renderer) {
		// The fill covers exactly the clip rectangle, so setViewBounds must run first.
		renderer.fillRect(clipMinX, clipMinY, clipMaxX - clipMinX, clipMaxY - clipMinY, -16777216, 16711935);
	}
	/**
	 * Map-unit corner from which loadStaticElements measures the range it keeps.
	 */
	public static int originX;
	public static int originY;
	/**
	 * Pulses left in the current highlight; setHighlight sets it and tick spends it.
	 */
	public static int pulseCount;
	public static int state;
	/** Map units to screen pixels: 3, 4, 6, 8 or 16, eased between while it changes. */
	public static float zoom;
	/** The zoom that tick eases zoom towards. */
	static float zoomTarget;
	/**
	 * Whether tick fires the elements' menu options and enter, hover and leave events; nothing
	 * in the code turns it on.
	 */
	static boolean locsEnabled = false;
	/** Each load walks these by -2 to 2 (within -8..8 and -16..16) and hands them to the ground loader. */
	static int tiltX;
	static int tiltY;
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
		// Points alternate x and y, so boundsPairs must have even length or the y read runs past
		// the end.
		int[] points = new int[definition.boundsPairs.length];
		for (int i = 0; i < points.length; i += 2) {
			// Offsets add in map units before scaling: 16 units over a 128-unit world on a
			// 400-pixel clip is 50 pixels.
			int mapX = 351628545 * element.scrollY + definition.boundsPairs[i];
			int mapY = -624425101 * element.viewHeight + definition.boundsPairs[i + 1];
			points[i] = clipMinX + (mapX - worldMinX) * (clipMaxX - clipMinX) / (worldMaxX - worldMinX);
			points[i + 1] = clipMaxY - (mapY - worldMinY) * (clipMaxY - clipMinY) / (worldMaxY - worldMinY);
		}
		EdgeRasterizer.drawEdges(renderer, points, -640351407 * definition.lightFalloff);
	}
	// Map y grows upward, so maxY is given first and lands at the top of the screen rectangle.
	public static void setViewBounds(int minX, int maxY, int maxX, int minY, int left, int top, int right, int bottom) {
		// worldMaxX must differ from worldMinX and worldMaxY from worldMinY, because every
		// transform here and in VisibilityCheck divides by those spans.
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
		// Resetting both offsets stops tick from easing the view back toward an old target.
		IntFormatter.zoomLevel = x * -1477109655;
		MapViewState.offsetX = 1887964219;
		MapViewState.offsetY = 1785772765;
		EffectEntry.clampZoomLimits((byte) 13);
	}
	/** Jumps the view's y; only offsetY is reset. */
	static void setCameraY(int y) {
		// offsetX is left as is, yet easing still stops, since tick needs both offsets set and
		// offsetY gets the value tick writes when it drops a target.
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
		// Example: a 200 by 100 map in a 400 by 400 panel has aspect 0.5, so it draws 400 by 200
		// with 100-pixel bars above and below.
		if (aspect < 1.0F) {
			drawH = (int) (panelW * aspect);
		} else {
			drawW = (int) (panelH / aspect);
		}
		anchorX -= (panelW - drawW) / 2;
		anchorY -= (panelH - drawH) / 2;
		// Continuing: a click at (100, 150) becomes (100, 50) on the drawn map, so x is 100 * 200
		// / 400 = 50.
		IntFormatter.zoomLevel = -1477109655 * (anchorX * mapWidth / drawW);
		// y flips: 100 - 100 * 50 / 200 = 75. Clicks on the bars give values outside the map
		// before clampZoomLimits runs.
		ViewportClip.viewDepth = (mapHeight - mapHeight * anchorY / drawH) * -639580537;
		MapViewState.offsetX = 1887964219;
		MapViewState.offsetY = 1785772765;
		EffectEntry.clampZoomLimits((byte) 18);
	}
	/** Starts a highlight of every element of a type; the id highlight is cleared. */
	public static void setHighlight(int typeId) {
		// VisibilityCheck's ring test accepts either id, so clearing this one leaves the type
		// match alone in effect.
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
		// Each call resumes where the cache's walk stopped, so elements already returned are not
		// seen again.
		for (ScrollState loc = (ScrollState) LookupHolder.lookupCache.next(); loc != null; loc = (ScrollState) LookupHolder.lookupCache.next()) {
			NpcDefinition def = CacheHolder.cacheManager.loadEntry(loc.scrollLimit * 1446494363, 616697149);
			if (def != null && def.alwaysVisible && def.meetsVarConditions(CompassSprite.varContext, 1574674582)) {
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
	/**
	 * Eases zoom and scroll towards their targets and handles hovering over elements.
	 */
	static final void tick(int mouseX, int mouseY) {
		// Zoom moves by 1/30 of its current value per tick and stops exactly on the target.
		// Example: going from 3 to 4 takes 9 ticks, since 3 * (31/30)^9 is about 4.03.
		if (zoom < zoomTarget) {
			zoom = (float) (zoom + zoom / 30.0);
			// The clamp stops overshoot: from 3.9 toward 4, one step would give 4.03, so zoom is
			// held at 4.
			if (zoom > zoomTarget) {
				zoom = zoomTarget;
			}
			EffectEntry.clampZoomLimits((byte) -21);
		} else if (zoom > zoomTarget) {
			// Shrinking is not the inverse of growing: 4 to 3 also takes 9 ticks, since 4 *
			// (29/30)^9 is about 2.95.
			zoom = (float) (zoom - zoom / 30.0);
			if (zoom < zoomTarget) {
				zoom = zoomTarget;
			}
			EffectEntry.clampZoomLimits((byte) -28);
		}
		// Easing runs only while both scroll offsets are set. Each step covers an eighth of the
		// remaining gap, truncated, except that a gap of exactly 2 is closed at once. Example: a
		// gap of 80 moves 10.
		if (278729485 * MapViewState.offsetX != -1 && -1 != 1515393675 * MapViewState.offsetY) {
			int dx = 278729485 * MapViewState.offsetX - -1828063271 * IntFormatter.zoomLevel;
			// Any gap from -7 to 7 other than 2 divides to 0, so easing ends within 7 map units of
			// the target, and the target is dropped once both axes reach 0.
			if (dx < 2 || dx > 2) {
				dx /= 8;
			}
			int dy = MapViewState.offsetY * 1515393675 - ViewportClip.viewDepth * 566042423;
			if (dy < 2 || dy > 2) {
				dy /= 8;
			}
			IntFormatter.zoomLevel = -1477109655 * (dx + -1828063271 * IntFormatter.zoomLevel);
			ViewportClip.viewDepth = (ViewportClip.viewDepth * 566042423 + dy) * -639580537;
			// When neither axis moves, the target is dropped.
			if (dx == 0 && dy == 0) {
				MapViewState.offsetX = 1887964219;
				MapViewState.offsetY = 1785772765;
			}
			EffectEntry.clampZoomLimits((byte) -21);
		}
		// Once the pulses are used up, both highlight ids are reset, which ends the marks and
		// rings.
		if (-1762220545 * pulseCount > 0) {
			// At zero one pulse is spent and the timer reloads the start value setHighlight also
			// uses.
			DisplayConfig.pulseTimer -= 187510443;
			if (DisplayConfig.pulseTimer * 957963267 == 0) {
				pulseCount -= -1654302209;
				DisplayConfig.pulseTimer = 1571175116;
			}
		} else {
			highlightedId = -909876099;
			targetTypeId = -1740804735;
		}
		// Hit testing uses the boxes recorded by the last draw pass.
		if (locsEnabled && MarkerList.visibleMarkers != null) {
			// Every recorded box is tested, so overlapping elements can all be hovered and all
			// queue options in one tick.
			for (AreaBounds ml = (AreaBounds) MarkerList.visibleMarkers.first((byte) 96); ml
					!= null; ml = (AreaBounds) MarkerList.visibleMarkers.next((byte) -52)) {
				// Every recorded element's definition must load, since def is read without a null
				// test whenever the pointer is inside a box or leaves one.
				NpcDefinition def = CacheHolder.cacheManager.loadEntry(ml.view.scrollLimit * 1446494363, 1473988202);
				if (ml.contains(mouseX, mouseY)) {
					// When actions is present, it must have at least five slots, because indexes 0
					// to 4 are read.
					if (def.actions != null) {
						// Options are queued from the fifth down to the first, with codes 1012
						// down to 1008. Variant.dispatchMessage maps those codes back to option events.
						if (def.actions[4] != null) {
							ShapeFactory.queueRequest(def.actions[4], def.name, -1, 1012, -1,
									ml.view.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
									ml.view.scrollLimit * 1446494363, false, (short) 4660);
						}
						if (def.actions[3] != null) {
							ShapeFactory.queueRequest(def.actions[3], def.name, -1, 1011, -1,
									ml.view.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
									ml.view.scrollLimit * 1446494363, false, (short) 31392);
						}
						if (def.actions[2] != null) {
							ShapeFactory.queueRequest(def.actions[2], def.name, -1, 1010, -1,
									1446494363 * ml.view.scrollLimit, def.modelScaleZ * 251966041, 0, true, false,
									ml.view.scrollLimit * 1446494363, false, (short) 31610);
						}
						if (def.actions[1] != null) {
							ShapeFactory.queueRequest(def.actions[1], def.name, -1, 1009, -1,
									ml.view.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
									ml.view.scrollLimit * 1446494363, false, (short) 8592);
						}
						if (def.actions[0] != null) {
							ShapeFactory.queueRequest(def.actions[0], def.name, -1, 1008, -1,
									ml.view.scrollLimit * 1446494363, 251966041 * def.modelScaleZ, 0, true, false,
									ml.view.scrollLimit * 1446494363, false, (short) 7807);
						}
					}
					// Enter fires once when the pointer arrives, hover fires on every tick inside
					// (including that first one), and leave fires once when the pointer goes.
					if (!ml.view.hovered) {
						ml.view.hovered = true;
						LocationDefinition.openInterface(OpcodeGroup.enterEvent, ml.view.scrollLimit * 1446494363,
								def.modelScaleZ * 251966041, (byte) -14);
					}
					if (ml.view.hovered) {
						LocationDefinition.openInterface(OpcodeGroup.hoverEvent, 1446494363 * ml.view.scrollLimit,
								def.modelScaleZ * 251966041, (byte) 42);
					}
				} else if (ml.view.hovered) {
					ml.view.hovered = false;
					LocationDefinition.openInterface(OpcodeGroup.leaveEvent, 1446494363 * ml.view.scrollLimit,
							251966041 * def.modelScaleZ, (byte) 113);
				}
			}
			return;
		}
	}
	/**
	 * The ground loader's steps (LoadingTask.advance): the code shows no layout for the map's
	 * ground data, so nothing is dropped, read or drawn.
	 */
	static void resetLocs() {
	}
	static void loadLocs(ObjectDecoder decoder, int tiltX, int tiltY) {
	}
	static void drawLocQueue(Renderer renderer, int tiltX, int tiltY) {
	}
	/**
	 * Turns the static elements the load read (MapViewState.cacheRef) into map elements: each
	 * entry packs x into bits 14 to 27 and y into bits 0 to 13 of its value and holds the
	 * element's definition id beside it. Those in the map's bounds join the element list, placed
	 * in map units, as VisibilityCheck and drawArea measure them against the view.
	 */
	static void loadStaticElements() {
		// cacheRef must be filled by the load before this runs.
		ScriptHelper elements = MapViewState.cacheRef;
		for (int i = 0; i < elements.capacity * 446165117; i++) {
			// Example: value (100 << 14) + 50 gives x 100 and y 50; each axis spans 0 to 16383.
			int x = elements.intValues[i] >> 14 & 0x3fff;
			int y = elements.intValues[i] & 0x3fff;
			// Half-open bounds: with originX 0 and zoomMax 64, x 0 to 63 is kept.
			if (x >= originX && x < originX + CameraSettings.zoomMax && y >= originY && y < originY + CameraSettings.distanceMax) {
				ScrollState element = new ScrollState(elements.intFlags[i]);
				element.scrollY = x * 108237569;
				element.viewHeight = y * -1126599237;
				// Nothing checks for elements already listed, so a second run adds duplicates.
				LookupLoaderSub.objects.add(element, (byte) 20);
			}
		}
	}
}
