/**
 * The scene graph of the loaded map: per plane a grid of tiles holding walls, ground decorations
 * and objects, the height grids of the ground, and the area around the camera that is drawn.
 * Int fields are stored scrambled; each is read with the factor its callers use.
 */
public class Scene {
	/**
	 * Stored multiplied by 1613688947; draw reads it back by multiplying by -354077509.
	 */
	public int planeCount;
	/**
	 * Stored times -1831777383; draw reads it back times 65853609.
	 */
	public int sizeX;
	/**
	 * Stored times -1281739669; draw reads it back times -1312892861.
	 */
	public int sizeZ;
	// Scene units per tile, and its log2.
	public int tileSize;
	/**
	 * Stored times 435222369, the same factor scaleShift is stored with.
	 */
	public int tileShift;
	// Tiles drawn each side of the camera tile, and the camera tile itself.
	public int gridRadius;
	/**
	 * draw sets originX and originZ to the camera tile in scrambled form; visibleTiles is centred
	 * on that tile.
	 */
	public int originX;
	public int originZ;
	public int wallThickness;
	public int westEdge;
	public int northEdge;
	/**
	 * Advanced by a fixed step on every draw, so each frame gets a new stamp; the int may wrap
	 * around.
	 */
	public int visibilityStamp;
	public int groundLevel;
	/**
	 * Indexed [plane][x][z], where a null entry is an empty tile. tileEntries refers to the same
	 * array.
	 */
	public ScriptOpcodeHandler[][][] tiles;
	// Ground height grid of each plane; activeHeights is the set drawn, tileHeights the set loaded.
	public HeightTileGrid[] tileHeights;
	/**
	 * Starts as the very array held in tileHeights and sourceHeights.
	 */
	public HeightTileGrid[] activeHeights;
	/**
	 * Per-plane ground grids, null until set, and draw skips a null plane. heightMaps and
	 * tileGridsB refer to this same array.
	 */
	public TileGrid[] tileGrids;
	public TileGrid[] heightMaps;
	/**
	 * tileGridsAlt and tileGridsA refer to this same array.
	 */
	public TileGrid[] specialTiles;
	public TileGrid[] tileGridsAlt;
	// The same two sets under the names the loc entities read: A the special tiles, B the ground.
	public TileGrid[] tileGridsA;
	public TileGrid[] tileGridsB;
	// Which tiles around the camera are visible, indexed [x - originX + gridRadius][z - originZ + gridRadius].
	public boolean[][] visibleTiles;
	/**
	 * The same size as visibleTiles, (2 × gridRadius + 1) squared, so 51 × 51 for a radius of 25.
	 */
	public boolean[][] walkableGrid;

	/**
	 * Each int field is stored multiplied by its own fixed factor. The aliased arrays are set to
	 * the same objects, so every name reaches the same data.
	 */
	public Scene(int planeCount, int sizeX, int sizeZ, int tileShift, int gridRadius) {
		this.planeCount = planeCount * 1613688947;
		this.sizeX = sizeX * -1831777383;
		this.sizeZ = sizeZ * -1281739669;
		this.tileShift = tileShift * 435222369;
		// tileSize is 1 << tileShift, so a shift of 9 gives 512 units per tile.
		this.tileSize = (1 << tileShift) * 1241619211;
		this.gridRadius = gridRadius * -1849681709;
		this.scaleShift = tileShift * 435222369;
		this.width = sizeX * -1281739669;
		this.length = sizeZ * -1831777383;
		tiles = new ScriptOpcodeHandler[planeCount][sizeX][sizeZ];
		tileEntries = tiles;
		tileHeights = new HeightTileGrid[planeCount];
		activeHeights = tileHeights;
		sourceHeights = tileHeights;
		tileGrids = new TileGrid[planeCount];
		heightMaps = tileGrids;
		specialTiles = new TileGrid[planeCount];
		tileGridsAlt = specialTiles;
		tileGridsA = specialTiles;
		tileGridsB = tileGrids;
		// A radius of 25 gives a 51 × 51 window, with the camera tile at [25][25].
		visibleTiles = new boolean[gridRadius * 2 + 1][gridRadius * 2 + 1];
		walkableGrid = new boolean[gridRadius * 2 + 1][gridRadius * 2 + 1];
		occluder = new SceneOccluder();
	}

	/**
	 * Drops everything placed on the tiles.
	 */
	public void clear() {
		// Only the tiles and the occluder are emptied; the height grids and tile grids keep their
		// contents.
		for (int plane = 0; plane < tiles.length; plane++) {
			for (int x = 0; x < tiles[plane].length; x++) {
				java.util.Arrays.fill(tiles[plane][x], null);
			}
		}
		occluder.clear();
	}

	/**
	 * The tile at (plane, x, z), or null when it is outside the scene or holds nothing.
	 */
	public SceneTile getTile(int plane, int x, int z) {
		// Every dimension is bounds-checked, so coordinates outside the grid give null rather than
		// an exception.
		if (plane < 0 || plane >= tiles.length || x < 0 || x >= tiles[plane].length || z < 0 || z >= tiles[plane][x].length) {
			return null;
		}
		return tiles[plane][x][z];
	}

	// Each tile holds four layers: 0 wall, 1 wall decoration, 2 interactive objects (filtered) and
	// 3 ground decoration. The lookups below come in several names for the same layer.
	public SceneEntity getWall(int plane, int x, int z, int dummy) {
		SceneTile tile = getTile(plane, x, z);
		return tile == null ? null : tile.primary;
	}

	public SceneEntity getWallDecoration(int plane, int x, int z, int dummy) {
		SceneTile tile = getTile(plane, x, z);
		return tile == null ? null : tile.secondary;
	}

	/**
	 * The first object standing on the tile that filter accepts (a null filter accepts all).
	 */
	public SceneEntity getFloorDecoration(int plane, int x, int z, EntityFilter filter, int dummy) {
		SceneTile tile = getTile(plane, x, z);
		// Walks the tile's node list from its head, and the first accepted object wins, so the
		// list's order decides which one is returned.
		for (SceneObjectNode node = tile == null ? null : tile.nodes; node != null; node = node.next) {
			if (filter == null || filter.accept(node.value)) {
				return node.value;
			}
		}
		return null;
	}

	public SceneEntity getInteractive(int plane, int x, int z, int dummy) {
		SceneTile tile = getTile(plane, x, z);
		// Returns tile.decor, the same field getSurfaceEntity reads.
		return tile == null ? null : tile.decor;
	}

	/**
	 * This and the lookups below only forward to the four lookups above; dummy is passed through
	 * and never read.
	 */
	public SceneEntity getLocAt(int plane, int x, int z, int dummy) {
		return getWall(plane, x, z, dummy);
	}
	public SceneEntity resolveLocAt(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public SceneEntity findLocAt(int plane, int x, int z, int dummy) {
		return getInteractive(plane, x, z, dummy);
	}
	public SceneEntity lookupLocAt(int plane, int x, int z, int dummy) {
		return getWallDecoration(plane, x, z, dummy);
	}
	public SceneEntity getFirstEntry(int plane, int x, int z, int dummy) {
		return getWall(plane, x, z, dummy);
	}
	public SceneEntity getSecondEntry(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public SceneEntity getThirdEntry(int plane, int x, int z, int dummy) {
		return getInteractive(plane, x, z, dummy);
	}
	/**
	 * Set by the world builder to the toolkit. While it is null, draw skips the locs, the piles
	 * and the frame entities.
	 */
	public Renderer renderer;
	// The toolkit again, under the name the occluder flushes its buffered drawing through.
	public Renderer renderBuffer;
	// The loaded height set (tileHeights) under the name the scene renderer compares activeHeights with.
	public HeightTileGrid[] sourceHeights;
	// tileShift, sizeX and sizeZ again, under the names and factors the particle culling reads.
	public int scaleShift;
	public int width;
	public int length;
	// RenderCache and LocSprite have no members and no ground grid takes one, so how the ground
	// shows or drops these overlays the code does not show.
	public void clearOverlay(RenderCache renderCache, byte slot, int x, int z, boolean[] cacheFlags, int dummy) {
	}
	public void applyOverlay(RenderCache renderCache, byte slot, int x, int z, boolean[] cacheFlags, byte dummy) {
	}
	public SceneEntity getWallObject(int plane, int x, int z, int dummy) {
		return getWall(plane, x, z, dummy);
	}
	public SceneEntity getInteractiveObject(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public SceneEntity getGroundDecoration(int plane, int x, int z, int dummy) {
		return getInteractive(plane, x, z, dummy);
	}
	public SceneEntity getObject(int plane, int x, int z, int dummy) {
		return getWall(plane, x, z, dummy);
	}
	public SceneEntity getObjectB(int plane, int x, int z, int dummy) {
		return getWallDecoration(plane, x, z, dummy);
	}
	public SceneEntity getObjectC(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public SceneEntity getObjectD(int plane, int x, int z, int dummy) {
		return getInteractive(plane, x, z, dummy);
	}
	public SceneOccluder occluder;
	public SceneEntity getTopIcon(int plane, int x, int z, int dummy) {
		return getInteractive(plane, x, z, dummy);
	}
	public SceneEntity getDynamicIcon(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public SceneEntity getWallIcon(int plane, int x, int z, int dummy) {
		return getWall(plane, x, z, dummy);
	}
	public SceneEntity getFloorIcon(int plane, int x, int z, int dummy) {
		return getWallDecoration(plane, x, z, dummy);
	}
	public CollisionMap collisionMap;
	// Nothing in the code places a PoolNode on a tile, so none is found.
	public PoolNode getTileNode(byte plane, int x, int z, int dummy) {
		return null;
	}
	/**
	 * The decoration of the tile (plane, x, z), whose height raises what stands there; null when none.
	 */
	public TileDecoration getSurfaceEntity(byte plane, int x, int z, int dummy) {
		// Reads decor again, so this and getInteractive return the same object.
		SceneTile tile = getTile(plane, x, z);
		return tile == null ? null : tile.decor;
	}
	// LocSprite has no members, so how the scene places one the code does not show.
	public void placeModel(LocSprite sprite, int level, int x, int z, Object overrides, byte dummy) {
	}
	// LocSprite has no members, so how the scene places one the code does not show.
	public void placeModelAlt(LocSprite sprite, int level, int x, int z, Object overrides, int dummy) {
	}
	/**
	 * drawSprite and drawSpriteAlt only forward to placeModel and placeModelAlt.
	 */
	public void drawSprite(LocSprite sprite, int level, int x, int z, Object overrides, byte dummy) {
		placeModel(sprite, level, x, z, overrides, dummy);
	}
	public void drawSpriteAlt(LocSprite sprite, int level, int x, int z, Object overrides, int dummy) {
		placeModelAlt(sprite, level, x, z, overrides, dummy);
	}
	// The tile grid again, under the name the map-loaded tick walks; the overlay grid is optional.
	public ScriptOpcodeHandler[][][] tileEntries;
	public ScriptOpcodeHandler[][][] overlayTileEntries;
	/**
	 * Takes the ground item pile off the tile and returns it (null when there is none).
	 */
	public StackedModelEntity get(int plane, int x, int z, int dummy) {
		SceneTile tile = getTile(plane, x, z);
		if (tile == null) {
			return null;
		}
		StackedModelEntity pile = tile.groundItems;
		tile.groundItems = null;
		return pile;
	}
	/**
	 * Puts the ground item pile on the tile; the pile already carries its position and height.
	 */
	public void set(int plane, int x, int z, int height, StackedModelEntity pile, short dummy) {
		// x and z must lie inside the scene, or the array access throws. The tile is created on
		// first use.
		if (tiles[plane][x][z] == null) {
			tiles[plane][x][z] = new ScriptOpcodeHandler(plane);
		}
		// Replaces any pile already on the tile.
		tiles[plane][x][z].groundItems = pile;
	}
	public SceneRenderer sceneRenderer;

	/**
	 * Draws one frame around the camera's tile (centreX, centreZ): the tiles within gridRadius that
	 * lie in the scene are marked visible under a new visibility stamp, then the ground of each
	 * plane below maxPlane is drawn. The camera position, the clip arrays, the collision data, the
	 * animation cycle and the trailing flags are taken in the order the caller passes them; the
	 * code shows no more of them.
	 */
	public void draw(int cycle, int cameraX, int cameraY, int cameraZ, CollisionData collision, int[] clipIndices, int[] clipX, int[] clipY, int[] clipZ, int[] clipFlags, int maxPlane, byte animationCycle, int centreX, int centreZ, boolean flagA, boolean flagB, int level, boolean flagC) {
		// Reads gridRadius, sizeX and sizeZ back to plain values using their read factors.
		int radius = gridRadius * -907018405;
		int width = sizeX * 65853609;
		int length = sizeZ * -1312892861;
		// The camera tile is stored scrambled, like the other int fields.
		originX = centreX * 1894136649;
		originZ = centreZ * -2045365897;
		visibilityStamp += 876050113;
		for (int dx = -radius; dx <= radius; dx++) {
			for (int dz = -radius; dz <= radius; dz++) {
				int x = centreX + dx;
				int z = centreZ + dz;
				// A window cell is visible only when its tile lies inside the scene. With centre
				// (2, 2) and radius 25, every cell with x below 0 (dx < -2) stays false.
				visibleTiles[dx + radius][dz + radius] = x >= 0 && z >= 0 && x < width && z < length;
			}
		}
		// Draws no more than maxPlane planes and never more than the scene has; a maxPlane of 0
		// draws none.
		int planes = Math.min(maxPlane, planeCount * -354077509);
		for (int plane = 0; plane < planes; plane++) {
			if (tileGrids[plane] != null) {
				tileGrids[plane].drawWallLayer(centreX, centreZ, radius, visibleTiles, false, 0);
			}
		}
		// The locs and ground item piles of the visible tiles, and the entities handed in for the
		// frame; the toolkit's depth test orders them. Each one drawn is kept with its checker for
		// the scene menu.
		requestQueue.flushPending(0);
		for (int plane = 0; plane < planes && renderer != null; plane++) {
			for (int dx = -radius; dx <= radius; dx++) {
				for (int dz = -radius; dz <= radius; dz++) {
					// Invisible cells are skipped before the tile array is touched, so a window
					// that hangs off the scene never indexes outside it.
					SceneTile tile = visibleTiles[dx + radius][dz + radius] ? tiles[plane][centreX + dx][centreZ + dz] : null;
					for (SceneObjectNode node = tile == null ? null : tile.nodes; node != null; node = node.next) {
						addPickable(node.value, node.value.buildModelB(renderer, 0));
					}
					if (tile != null && tile.groundItems != null) {
						addPickable(tile.groundItems, tile.groundItems.draw(renderer, 0));
					}
				}
			}
		}
		// Frame entities are drawn after the locs. Only finishDraw empties the list, so a caller
		// that skips finishDraw draws them again next frame.
		for (int i = 0; i < frameEntities.size() && renderer != null; i++) {
			addPickable(frameEntities.get(i), frameEntities.get(i).buildModelB(renderer, 0));
		}
	}
	private void addPickable(SceneEntity entity, ObjectCollisionChecker checker) {
		// A null checker is dropped, so only entities that returned a checker join the pick list.
		if (checker != null) {
			// Each checker is tagged with its entity, so a pick can be traced back to what was
			// drawn.
			checker.actor = entity;
			requestQueue.list.add(checker);
		}
	}
	// Moving entities handed in for the frame being drawn; finishDraw drops them.
	public java.util.ArrayList<SceneEntity> frameEntities = new java.util.ArrayList<>();
	/**
	 * dynamic is ignored; every entity added is kept only until finishDraw.
	 */
	public void addEntity(SceneEntity entity, boolean dynamic, int dummy) {
		frameEntities.add(entity);
	}
	public void finishDraw(int dummy) {
		frameEntities.clear();
	}
	// The pickable entities of the frame, in priority order, that the scene menu walks.
	public RequestQueue requestQueue = new RequestQueue(false);
	public SceneEntity getSceneObject(int plane, int x, int z, EntityFilter filter, int dummy) {
		return getFloorDecoration(plane, x, z, filter, dummy);
	}
	public int planes;
}
