/**
 * Builds a region from the map files: the terrain and the locations of each 64x64 map square,
 * groups "m<x>_<y>" and "l<x>_<y>" (file 0) of the map archive (MapData.mapArchive); the
 * location file is XTEA-keyed with the square's keys from the region keys packet
 * (ConfigLoader.regionKeys, in the order the region names its squares).
 *
 * Terrain: for plane 0-3, x 0-63, y 0-63, six bytes a tile: height (the ground corner is raised by
 * height * 8), underlay id, overlay id (each 0 for none, else floor definition id + 1), overlay
 * shape << 2 | rotation, tile flags (CollisionData: 1 blocked, 2 bridge, 4 roofed, 8 drawn on the
 * level below, 16 shown only from its own plane), and the raise (RequestHandler.tileHeights).
 *
 * Locations: a u16 count, then per loc an int definition id, plane, x, y, shape type and
 * rotation, a byte each.
 *
 * A static region packet holds the u16 zone x and y (8-tile units) of its centre; the region is
 * the 13x13 zones around it. A dynamic one adds, for each plane 0-3, zone x 0-12 and zone y 0-12,
 * an int naming the zone copied there (-1 none): plane << 24 | zone x << 14 | zone y << 3 |
 * rotation << 1.
 */
public class MapFileDecoder {
	/**
	 * Bytes per tile in a terrain file, so decodeTile's offsets reach up to 4 * 64 * 64 * 6 =
	 * 98304 bytes.
	 */
	static final int TILE_BYTES = 6;

	/**
	 * The map square's file of the kind ('m' terrain, 'l' locations), or null while it is not
	 * there; asking for it fetches it.
	 */
	static byte[] readMapFile(char kind, int squareX, int squareY, int[] keys) {
		ArchiveCache archive = MapData.mapArchive;
		if (archive == null) {
			return null;
		}
		// The name joins kind and square numbers, e.g. 'm', 50, 53 gives m50_53; a negative id
		// means the archive has no such group.
		int group = archive.findGroupByName(kind + "" + squareX + "_" + squareY, 0);
		if (group < 0) {
			return null;
		}
		return archive.readFileKeyed(group, 0, keys);
	}

	static int[] keysOf(int index) {
		int[][] keys = ConfigLoader.regionKeys;
		// An index past the key list, or no list at all, gives null keys rather than failing.
		return keys != null && index < keys.length ? keys[index] : null;
	}

	/**
	 * The zone each zone of the region is copied from (-1 none), per plane, as load reads it.
	 */
	static int[][][] zonesOf(RequestHandler world, RegionRequest request) {
		PacketBuffer data = request.data;
		data.position = 0;
		// The packet holds the centre zone; subtracting sizeX >> 4, half the zone count, gives the
		// first zone. E.g. sizeX 104 and centre 400 give 400 - 6 = 394.
		int baseZoneX = data.readUnsignedShort(0) - (world.sizeX >> 4);
		int baseZoneY = data.readUnsignedShort(0) - (world.sizeY >> 4);
		int zonesX = world.sizeX >> 3;
		int zonesY = world.sizeY >> 3;
		int[][][] source = new int[4][zonesX][zonesY];
		for (int plane = 0; plane < 4; plane++) {
			for (int zx = 0; zx < zonesX; zx++) {
				for (int zy = 0; zy < zonesY; zy++) {
					// Dynamic packets carry one int per plane and zone, read in plane, x, y order.
					if (request.type == RegionType.DYNAMIC) {
						source[plane][zx][zy] = data.readInt((byte) 2);
					} else {
						// A static zone is itself, unrotated, on the same plane.
						source[plane][zx][zy] = plane << 24 | baseZoneX + zx << 14 | baseZoneY + zy << 3;
					}
				}
			}
		}
		return source;
	}

	/**
	 * Whether every map file the region needs, and the floor definitions, are there; asking
	 * fetches those that are not. A square the map archive does not name has no files to wait for.
	 */
	static boolean filesReady(RequestHandler world, RegionRequest request) {
		ArchiveCache archive = MapData.mapArchive;
		if (archive == null) {
			return true;
		}
		if (!archive.ensureIndexReady((byte) 0)) {
			return false;
		}
		// The floor definitions colour the tiles as they are read, so they are waited for too.
		ArchiveCache config = ScriptRunner.configArchive;
		int floors = ScreenMode.colourMode.id * -1902066431;
		// The colour mode's floor group counts as ready when its id is out of range, the group is
		// empty, or it is loaded.
		boolean ready = config == null || config.ensureIndexReady((byte) 0) && (floors >= config.indexData.fileCounts.length
				|| config.indexData.fileCounts[floors] == 0 || config.isGroupReady(floors, 0));
		java.util.ArrayList<Integer> squares = new java.util.ArrayList<>();
		for (int[][] plane : zonesOf(world, request)) {
			for (int[] column : plane) {
				for (int zone : column) {
					// The shifts extract and divide by 8 at once: square x is zone x >> 3 in bits
					// 8 up, square y is zone y >> 3 in the low 8 bits. E.g. zone x 394 gives
					// square x 49.
					int square = (zone >> 17 & 0x7f) << 8 | zone >> 6 & 0xff;
					// A -1 zone is not a real square, so only real zones are added; first-seen
					// order is the same one load uses to pick keys.
					if (zone != -1 && !squares.contains(square)) {
						squares.add(square);
					}
					for (char kind : new char[] { 'm', 'l' }) {
						int group = zone == -1 ? -1 : archive.findGroupByName(kind + "" + (zone >> 17 & 0x7f) + "_" + (zone >> 6 & 0xff), 0);
						// A group that is not loaded clears ready but the loop goes on, so every
						// missing file is asked for in one pass.
						if (group >= 0 && !archive.isGroupReady(group, 0)) {
							ready = false;
						} else if (group >= 0 && kind == 'l') {
							// For a loaded location file, also wait for the definitions of the
							// locs it names.
							ready &= locDefinitionsReady(world, archive.readFileKeyed(group, 0, keysOf(squares.indexOf(square))));
						}
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Whether the definitions of the locs in a location file are there (a definition read before
	 * its file arrives keeps its defaults); asking fetches them.
	 */
	static boolean locDefinitionsReady(RequestHandler world, byte[] locations) {
		ArchiveCache definitions = world.objectLoader == null ? null : world.objectLoader.archive;
		if (locations == null || definitions == null) {
			return true;
		}
		RSByteBuffer buffer = new RSByteBuffer(locations);
		boolean ready = true;
		for (int i = buffer.readUnsignedShort(0); i > 0; i--) {
			int group = ScreenMode.definitionIndex.shiftRight(buffer.readInt((byte) 2), 0);
			// Skips plane, x, y, shape and rotation, five bytes; the step is multiplied by the key
			// the position field is kept under.
			buffer.position += 5 * -1614012901;
			// Uses &= so every group is asked for, not only those before the first missing one.
			ready &= definitions.isGroupReady(group, 0);
		}
		return ready;
	}

	/**
	 * Reads the region request into the world just made for it (RequestHandler.apply).
	 */
	static void load(RequestHandler world, RegionRequest request) {
		int[][][] source = zonesOf(world, request);
		PacketBuffer data = request.data;
		data.position = 0;
		// Base tile is first zone times 8, read x then y; e.g. centre zone 400 with sizeX 104
		// gives (400 - 6) << 3 = 3152.
		world.base = new WorldCoordinate(0, data.readUnsignedShort(0) - (world.sizeX >> 4) << 3, data.readUnsignedShort(0) - (world.sizeY >> 4) << 3);
		int zonesX = world.sizeX >> 3;
		int zonesY = world.sizeY >> 3;
		// One more corner than tiles each way; the extra row and column are filled by the edge
		// padding below.
		int[][] heights = new int[world.sizeX + 1][world.sizeY + 1];
		int[][][] colours = new int[4][world.sizeX][world.sizeY];
		int[][][] allHeights = new int[4][][];
		java.util.ArrayList<Integer> squares = new java.util.ArrayList<>();
		java.util.ArrayList<int[]> locs = new java.util.ArrayList<>();
		for (int plane = 0; plane < 4; plane++) {
			allHeights[plane] = plane == 0 ? heights : new int[world.sizeX + 1][world.sizeY + 1];
			for (int zx = 0; zx < zonesX; zx++) {
				for (int zy = 0; zy < zonesY; zy++) {
					int zone = source[plane][zx][zy];
					if (zone == -1) {
						continue;
					}
					// Unpacks the source zone: 2-bit plane, 10-bit zone x, 11-bit zone y and 2-bit
					// rotation.
					int fromPlane = zone >> 24 & 3;
					int fromZoneX = zone >> 14 & 0x3ff;
					int fromZoneY = zone >> 3 & 0x7ff;
					int rotation = zone >> 1 & 3;
					// Eight zones make a square each way; e.g. zone (394, 403) lies in square (49,
					// 50).
					int square = (fromZoneX >> 3) << 8 | fromZoneY >> 3;
					if (!squares.contains(square)) {
						squares.add(square);
					}
					int[] keys = keysOf(squares.indexOf(square));
					byte[] terrain = readMapFile('m', fromZoneX >> 3, fromZoneY >> 3, null);
					byte[] locations = readMapFile('l', fromZoneX >> 3, fromZoneY >> 3, keys);
					// First tile of the zone inside its square; e.g. zone x 394 is zone 2 of its
					// square, so tiles 16 to 23.
					int firstX = (fromZoneX & 7) << 3;
					int firstY = (fromZoneY & 7) << 3;
					for (int lx = 0; lx < 8; lx++) {
						for (int ly = 0; ly < 8; ly++) {
							int x = (zx << 3) + rotateX(lx, ly, rotation);
							int y = (zy << 3) + rotateY(lx, ly, rotation);
							if (terrain != null) {
								decodeTile(world, terrain, fromPlane, firstX + lx, firstY + ly, plane, x, y, allHeights[plane], colours[plane]);
							}
						}
					}
					if (locations != null) {
						RSByteBuffer buffer = new RSByteBuffer(locations);
						int count = buffer.readUnsignedShort(0);
						for (int i = 0; i < count; i++) {
							int id = buffer.readInt((byte) 2);
							int locPlane = buffer.readUnsignedByte();
							// Loc positions are made zone-relative; those outside this zone or on
							// another plane are dropped by the check below.
							int lx = buffer.readUnsignedByte() - firstX;
							int ly = buffer.readUnsignedByte() - firstY;
							int shape = buffer.readUnsignedByte();
							int locRotation = buffer.readUnsignedByte();
							if (locPlane == fromPlane && lx >= 0 && ly >= 0 && lx < 8 && ly < 8) {
								// Stored as id, plane, x, y, shape, rotation; the loc's rotation
								// turns with the zone and wraps at 4, e.g. loc rotation 3 in a
								// zone turned once gives 0.
								locs.add(new int[] { id, plane, (zx << 3) + rotateX(lx, ly, rotation), (zy << 3) + rotateY(lx, ly, rotation), shape, locRotation + rotation & 3 });
							}
						}
					}
				}
			}
		}
		Scene scene = world.scene;
		for (int plane = 0; plane < 4; plane++) {
			// The top row and column of corners repeat the last loaded ones.
			for (int i = 0; i < world.sizeX; i++) {
				// Without this padding the last row and column of corners would stay 0.
				allHeights[plane][i][world.sizeY] = allHeights[plane][i][world.sizeY - 1];
			}
			for (int i = 0; i <= world.sizeY; i++) {
				allHeights[plane][world.sizeX][i] = allHeights[plane][world.sizeX - 1][i];
			}
			// Passes 512 both here and to the fallback; with no renderer, or a result that is not
			// a TileGrid, a CanvasTerrain is built from the same heights and colours.
			Terrain ground = scene.renderer == null ? null : scene.renderer.createTerrain(world.sizeX, world.sizeY, allHeights[plane], colours[plane], 512, 0, 0);
			scene.tileGrids[plane] = ground instanceof TileGrid ? (TileGrid) ground : new CanvasTerrain(null, world.sizeX, world.sizeY, allHeights[plane], colours[plane], 512);
			for (int x = 0; x < world.sizeX; x++) {
				for (int y = 0; y < world.sizeY; y++) {
					// Bit 1 blocks the floor; when isBridge reports the tile the block goes one
					// plane lower, and a result below plane 0 is skipped.
					if ((world.collisionData.flags[plane][x][y] & 1) != 0) {
						int collisionPlane = world.collisionData.isBridge(x, y, 0) ? plane - 1 : plane;
						if (collisionPlane >= 0) {
							world.collisionMaps[collisionPlane].blockFloor(x, y);
						}
					}
				}
			}
		}
		for (int[] loc : locs) {
			int plane = loc[1];
			// Same bridge rule as the floors, but a plane-0 loc stays on plane 0 instead of being
			// skipped.
			int collisionPlane = world.collisionData.isBridge(loc[2], loc[3], 0) && plane > 0 ? plane - 1 : plane;
			// Runs only after every plane's terrain and floor blocks are set; passes rotation
			// before shape, the reverse of the stored order.
			world.locPlacer.drawTileObject(scene.renderer, plane, collisionPlane, loc[2], loc[3], loc[0], loc[5], loc[4], world.collisionMaps[collisionPlane], -1, 0);
		}
	}

	// Where tile (x, y) of an 8x8 zone lands when the zone is turned clockwise rotation times.
	static int rotateX(int x, int y, int rotation) {
		// E.g. tile (1, 2) turned once goes to (2, 6), and turned twice to (6, 5).
		return rotation == 0 ? x : rotation == 1 ? y : rotation == 2 ? 7 - x : 7 - y;
	}

	static int rotateY(int x, int y, int rotation) {
		return rotation == 0 ? y : rotation == 1 ? 7 - x : rotation == 2 ? 7 - y : x;
	}

	/**
	 * Reads the tile (fromX, fromY) of fromPlane in the map square's terrain into tile (x, y) of
	 * plane: its corner height, its colour (the overlay's, when it has one, else the underlay's),
	 * its flags and raise.
	 */
	static void decodeTile(RequestHandler world, byte[] terrain, int fromPlane, int fromX, int fromY, int plane, int x, int y, int[][] heights, int[][] colours) {
		// Tiles are laid out in plane, x, y order, six bytes each; e.g. plane 1, x 2, y 3 starts
		// at ((64 + 2) * 64 + 3) * 6 = 25362.
		int offset = ((fromPlane * 64 + fromX) * 64 + fromY) * TILE_BYTES;
		heights[x][y] = -(terrain[offset] & 0xff) * 8;
		// Underlay and overlay ids both name floor definitions (EffectCacheHolder.cache).
		int underlay = terrain[offset + 1] & 0xff;
		int overlay = terrain[offset + 2] & 0xff;
		// The overlay wins whenever it is non-zero; with neither set, the colour is left as it
		// was.
		int floor = overlay > 0 ? overlay : underlay;
		if (floor > 0 && EffectCacheHolder.cache != null) {
			// Ids are stored plus one, so floor - 1 is the definition id; the colour is
			// unscrambled with its key.
			colours[x][y] = EffectCacheHolder.cache.getDefinition(floor - 1, 0).colorValue * 1408878441;
		}
		world.collisionData.flags[plane][x][y] = terrain[offset + 4];
		world.tileHeights[plane][x][y] = terrain[offset + 5];
	}
}
