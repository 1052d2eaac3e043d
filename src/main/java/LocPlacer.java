/**
 * Puts locs on the tiles of the world's scene and takes them off again, the way the loc updates
 * from the server change the built map. A loc lies in one of four layers by its shape type:
 * 0 walls (shapes 0-3), 1 wall decorations (4-8), 2 interactive objects (9-21) and 3 ground
 * decorations (22). Placed locs are linked into the tile's object list.
 */
public class LocPlacer {
	/**
	 * Final and set once; scene and loader are fetched from it on every call, so a replaced scene
	 * is seen at once.
	 */
	final RequestHandler world;

	LocPlacer(RequestHandler world) {
		this.world = world;
	}

	/**
	 * Example: shape 10 gives 2 and 22 gives 3; any shape outside 0 to 22, negatives too, also
	 * falls to 2.
	 */
	static int layerOf(int shapeType) {
		if (shapeType >= 0 && shapeType <= 3) {
			return 0;
		}
		if (shapeType >= 4 && shapeType <= 8) {
			return 1;
		}
		if (shapeType == 22) {
			return 3;
		}
		return 2;
	}

	/**
	 * The placed loc in the layer of the tile, or null.
	 */
	public SceneObject getObject(int plane, int layer, int x, int y, int dummy) {
		// A null scene or tile gives null; the first node of the layer wins, and drawTileObject
		// puts new locs at the head.
		Scene scene = world.getScene(0);
		SceneTile tile = scene == null ? null : scene.getTile(plane, x, y);
		for (SceneObjectNode node = tile == null ? null : tile.nodes; node != null; node = node.next) {
			if (layerOf(node.value.getType(0)) == layer) {
				return node.value;
			}
		}
		return null;
	}

	public LocObject getObjectAt(int plane, int layer, int x, int y, int dummy) {
		SceneObject object = getObject(plane, layer, x, y, dummy);
		// Null also when the loc found is not a LocObject.
		return object instanceof LocObject ? (LocObject) object : null;
	}

	/**
	 * Takes the loc of the layer off the tile.
	 */
	public void clearTileObject(Renderer toolkit, int plane, int layer, int x, int y, CollisionMap collisionMap, byte dummy) {
		Scene scene = world.getScene(0);
		SceneTile tile = scene == null ? null : scene.getTile(plane, x, y);
		if (tile == null) {
			return;
		}
		SceneObjectNode previous = null;
		// Only the first loc of the layer is unlinked; any later one in the same layer stays.
		for (SceneObjectNode node = tile.nodes; node != null; previous = node, node = node.next) {
			if (layerOf(node.value.getType(0)) == layer) {
				if (previous == null) {
					tile.nodes = node.next;
				} else {
					previous.next = node.next;
				}
				DefinitionLoader6 loader = world.getObjectLoader(0);
				// Looked up after unlinking, so with no loader or definition the loc is still
				// removed but its collision stays.
				ObjectDefinition5 definition = loader == null ? null : loader.getDefinition(node.value.getId(0));
				if (collisionMap != null && definition != null) {
					// false takes the loc's collision away, using the shape and rotation it was
					// placed with.
					collisionMap.changeLoc(x, y, node.value.getType(0), node.value.getRotation(0), definition.solid, false);
				}
				return;
			}
		}
	}

	public void drawOverlay(Renderer toolkit, int plane, int layer, int x, int y, CollisionMap collisionMap, byte dummy) {
		clearTileObject(toolkit, plane, layer, x, y, collisionMap, dummy);
	}

	/**
	 * Builds the loc of the definition id and puts it on the tile, standing on the ground of
	 * renderLevel; plane is the collision plane it belongs to. Callers pass the rotation before
	 * the shape.
	 */
	public void drawTileObject(Renderer toolkit, int renderLevel, int plane, int x, int y, int id, int orientation, int shapeType, CollisionMap collisionMap, int animationId, int dummy) {
		Scene scene = world.getScene(0);
		DefinitionLoader6 loader = world.getObjectLoader(0);
		// Returns before anything is cleared when the scene, loader or definition is missing, so
		// the old loc stays.
		if (scene == null || loader == null) {
			return;
		}
		ObjectDefinition5 definition = loader.getDefinition(id);
		if (definition == null) {
			return;
		}
		// Clearing the same layer first keeps one loc per layer on the tile, collision included.
		clearTileObject(toolkit, plane, layerOf(shapeType), x, y, collisionMap, (byte) 0);
		int shift = scene.tileShift * -1614287711;
		// Precedence gives 1 << (shift - 1), half a tile; example: shift 7 and x 10 give 1280 + 64
		// = 1344, the tile's centre.
		int half = 1 << shift - 1;
		int sceneX = (x << shift) + half;
		int sceneZ = (y << shift) + half;
		TileGrid ground = scene.tileGrids[renderLevel];
		// Height comes from the renderLevel grid, or 0 without one, while the tile below is
		// indexed by plane and made as a ScriptOpcodeHandler when missing.
		int sceneY = ground == null ? 0 : ground.getSampleIgnoringThird(x, y, 0);
		// The footprint the code shows is the loc's own tile.
		SceneObject loc = new SceneObject(scene, toolkit, loader, definition, plane, renderLevel, sceneX, sceneY, sceneZ, false, x, x, y, y, shapeType, orientation, animationId);
		if (scene.tiles[plane][x][y] == null) {
			scene.tiles[plane][x][y] = new ScriptOpcodeHandler(plane);
		}
		SceneTile tile = scene.tiles[plane][x][y];
		// Pushed at the head, so getObject finds it before older nodes.
		tile.nodes = new SceneObjectNode(loc, tile.nodes);
		if (collisionMap != null) {
			collisionMap.changeLoc(x, y, shapeType, orientation, definition.solid, true);
		}
	}

	public void placeOverlay(Renderer toolkit, int renderLevel, int plane, int x, int y, int id, int orientation, int shapeType, CollisionMap collisionMap, int animationId, int dummy) {
		drawTileObject(toolkit, renderLevel, plane, x, y, id, orientation, shapeType, collisionMap, animationId, dummy);
	}
}
