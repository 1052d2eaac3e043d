/**
 * Collision flags of one plane: for each tile, the walls on its sides and whether an object or
 * the floor blocks it. Tile (x, y) is at flags[x - offsetX][y - offsetY]. Size and offset fields
 * are stored scrambled.
 */
public class CollisionMap {
	// The bits the route finder (Pathfinder, TileGrid), the minimap's flag view and the reach
	// tests read.
	public static final int WALL_NORTH_WEST = 0x400000;
	public static final int WALL_NORTH = 0x800000;
	public static final int WALL_NORTH_EAST = 0x1000000;
	public static final int WALL_EAST = 0x2000000;
	public static final int WALL_SOUTH_EAST = 0x4000000;
	public static final int WALL_SOUTH = 0x8000000;
	public static final int WALL_SOUTH_WEST = 0x10000000;
	public static final int WALL_WEST = 0x20000000;
	/**
	 * OBJECT is bit 30; FLOOR_DECORATION and FLOOR sit below the wall bits, and with OBJECT they
	 * make up BLOCKED.
	 */
	public static final int OBJECT = 0x40000000;
	public static final int FLOOR_DECORATION = 0x40000;
	public static final int FLOOR = 0x200000;
	// A tile that cannot be stood on at all.
	static final int BLOCKED = OBJECT | FLOOR_DECORATION | FLOOR;
	/**
	 * World coordinates of flags[0][0], stored multiplied; changeFlag and flagsAt read them back
	 * through a second constant before subtracting.
	 */
	public int offsetX;
	public int offsetY;
	/**
	 * Only clear reads width and height; changeFlag and flagsAt bound their checks by the array
	 * lengths instead.
	 */
	public int width;
	public int height;
	public int[][] flags;

	// CameraActor.createGrid sets the fields itself.
	public CollisionMap() {
	}

	public CollisionMap(int width, int height) {
		this.width = width * 1021380007;
		this.height = height * -1976679161;
		// The array is sized from the plain arguments, before any scaling.
		flags = new int[width][height];
		// Clearing here gives a new map its blocked border at once; the offsets stay 0, so tile
		// (x, y) maps to flags[x][y] until they are set.
		clear((byte) 0);
	}

	/**
	 * Clears every tile; the border tiles are marked blocked so nothing walks off the map.
	 */
	public void clear(byte dummy) {
		int w = width * 761221655;
		int h = height * -1058269001;
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// Column 0 and row 0 take one tile, the far edges five: on a 104 by 104 map x 0
				// and x 99 to 103 are blocked, leaving 1 to 98 open. Of the named bits, 0xffffff
				// holds FLOOR_DECORATION, FLOOR, WALL_NORTH_WEST and WALL_NORTH, but not the east,
				// south or west walls or OBJECT.
				flags[x][y] = x == 0 || y == 0 || x >= w - 5 || y >= h - 5 ? 0xffffff : 0;
			}
		}
	}

	/**
	 * Takes world tiles; a point outside the array is skipped without error, so callers may touch
	 * neighbours past the edge. Flags are plain bits, not counts: clearing a bit also clears it
	 * for any other loc that set the same bit.
	 */
	void changeFlag(int x, int y, int flag, boolean add) {
		int localX = x - offsetX * -979624057;
		int localY = y - offsetY * -1153526195;
		if (localX < 0 || localY < 0 || localX >= flags.length || localY >= flags[localX].length) {
			return;
		}
		if (add) {
			flags[localX][localY] |= flag;
		} else {
			flags[localX][localY] &= ~flag;
		}
	}

	// The wall bit of each side (rotation 0 west, 1 north, 2 east, 3 south), the corner bit of each
	// corner (0 north-west, 1 north-east, 2 south-east, 3 south-west), and the step to the tile
	// beyond that side or corner.
	static final int[] SIDE_WALLS = { WALL_WEST, WALL_NORTH, WALL_EAST, WALL_SOUTH };
	static final int[] CORNER_WALLS = { WALL_NORTH_WEST, WALL_NORTH_EAST, WALL_SOUTH_EAST, WALL_SOUTH_WEST };
	/**
	 * Indexes line up with SIDE_WALLS: rotation 0 steps to x - 1 (west), 1 to y + 1 (north), 2 to
	 * x + 1 (east), 3 to y - 1 (south).
	 */
	static final int[] SIDE_DX = { -1, 0, 1, 0 };
	static final int[] SIDE_DY = { 0, 1, 0, -1 };
	/**
	 * Corner steps are diagonal in CORNER_WALLS order: 0 to (-1, +1), 1 to (+1, +1), 2 to (+1,
	 * -1), 3 to (-1, -1).
	 */
	static final int[] CORNER_DX = { -1, 1, 1, -1 };
	static final int[] CORNER_DY = { 1, 1, -1, -1 };

	/**
	 * Adds or takes away the collision of a loc of the shape type and rotation on (x, y): walls
	 * (0 straight, 1 and 3 corner, 2 two sides) close sides of the tile and the facing sides of
	 * the tiles beyond; a solid interactive object (9-21) blocks its tile. Wall decorations and
	 * ground decorations block nothing.
	 */
	public void changeLoc(int x, int y, int shapeType, int rotation, boolean solid, boolean add) {
		// A loc that isn't solid changes nothing for adding and removing alike; an add is undone
		// only by a remove with the same arguments.
		if (!solid) {
			return;
		}
		// Masking keeps any rotation within 0 to 3: 5 acts as 1 and -1 as 3, so the table lookups
		// never go out of range.
		rotation &= 3;
		if (shapeType == 0 || shapeType == 2) {
			changeFlag(x, y, SIDE_WALLS[rotation], add);
			// rotation + 2 & 3 is the opposite side: with rotation 1 (north) the tile at y + 1
			// gets WALL_SOUTH, so both tiles agree the edge is closed.
			changeFlag(x + SIDE_DX[rotation], y + SIDE_DY[rotation], SIDE_WALLS[rotation + 2 & 3], add);
			if (shapeType == 2) {
				// Shape 2 also closes the next side in table order: rotation 0 closes west and
				// north, rotation 3 closes south and west.
				int next = rotation + 1 & 3;
				changeFlag(x, y, SIDE_WALLS[next], add);
				changeFlag(x + SIDE_DX[next], y + SIDE_DY[next], SIDE_WALLS[next + 2 & 3], add);
			}
		} else if (shapeType == 1 || shapeType == 3) {
			changeFlag(x, y, CORNER_WALLS[rotation], add);
			// The diagonal tile gets the opposite corner: rotation 0 sets WALL_NORTH_WEST here and
			// WALL_SOUTH_EAST on (x - 1, y + 1).
			changeFlag(x + CORNER_DX[rotation], y + CORNER_DY[rotation], CORNER_WALLS[rotation + 2 & 3], add);
		} else if (shapeType >= 9 && shapeType <= 21) {
			// Shapes 4 to 8 and anything above 21 fall through every branch and change nothing.
			changeFlag(x, y, OBJECT, add);
		}
	}

	/**
	 * Blocks (x, y) for a tile the map marks as not walkable.
	 */
	public void blockFloor(int x, int y) {
		// No method here removes FLOOR from a single tile; only clear resets it.
		changeFlag(x, y, FLOOR, true);
	}

	/**
	 * The flags of world tile (x, y), or all blocked outside the map.
	 */
	int flagsAt(int x, int y) {
		// This offset arithmetic must stay in step with changeFlag's, or reads and writes would
		// address different tiles.
		int localX = x - offsetX * -979624057;
		int localY = y - offsetY * -1153526195;
		if (localX < 0 || localY < 0 || localX >= flags.length || localY >= flags[localX].length) {
			return 0xffffff;
		}
		return flags[localX][localY];
	}

	/**
	 * Whether a mover of srcSizeX by srcSizeY tiles at (srcX, srcY) touches the rectangle
	 * destX..destX+destWidth-1 by destY..destY+destHeight-1 from a side that is open. Bits of
	 * blockedSides close sides of the rectangle: 1 north, 2 east, 4 south, 8 west.
	 */
	public boolean reachesRectangle(int srcX, int srcY, int srcSizeX, int srcSizeY, int destX, int destY, int destWidth, int destHeight, int blockedSides, int dummy) {
		int srcMaxX = srcX + srcSizeX - 1;
		int srcMaxY = srcY + srcSizeY - 1;
		int destMaxX = destX + destWidth - 1;
		int destMaxY = destY + destHeight - 1;
		// Any overlap counts as reached at once, before walls or blockedSides are looked at.
		if (srcX <= destMaxX && srcMaxX >= destX && srcY <= destMaxY && srcMaxY >= destY) {
			return true;
		}
		boolean overlapsY = srcY <= destMaxY && srcMaxY >= destY;
		boolean overlapsX = srcX <= destMaxX && srcMaxX >= destX;
		// Shared row and column spans of mover and rectangle, used only when the spans overlap.
		int fromY = Math.max(srcY, destY);
		int toY = Math.min(srcMaxY, destMaxY);
		int fromX = Math.max(srcX, destX);
		int toX = Math.min(srcMaxX, destMaxX);
		// Mover just west of the rectangle: its own east edge must be open on at least one shared
		// row. Example: a one-tile mover at x 4 against a rectangle from x 5 succeeds on any row
		// where (4, y) has no WALL_EAST.
		if (overlapsY && srcMaxX == destX - 1 && (blockedSides & 8) == 0) {
			for (int y = fromY; y <= toY; y++) {
				if ((flagsAt(srcMaxX, y) & WALL_EAST) == 0) {
					return true;
				}
			}
		}
		if (overlapsY && srcX == destMaxX + 1 && (blockedSides & 2) == 0) {
			for (int y = fromY; y <= toY; y++) {
				if ((flagsAt(srcX, y) & WALL_WEST) == 0) {
					return true;
				}
			}
		}
		// Mover just south: each shared column of its top row is tested for WALL_NORTH.
		if (overlapsX && srcMaxY == destY - 1 && (blockedSides & 4) == 0) {
			for (int x = fromX; x <= toX; x++) {
				if ((flagsAt(x, srcMaxY) & WALL_NORTH) == 0) {
					return true;
				}
			}
		}
		if (overlapsX && srcY == destMaxY + 1 && (blockedSides & 1) == 0) {
			for (int x = fromX; x <= toX; x++) {
				if ((flagsAt(x, srcY) & WALL_SOUTH) == 0) {
					return true;
				}
			}
		}
		// Diagonal contact, with no shared row or column, never reaches.
		return false;
	}

	/**
	 * Same test for a mover size tiles square.
	 */
	public boolean reachesFacingRectangle(int srcX, int srcY, int size, int destX, int destY, int destWidth, int destHeight, int blockedSides, byte dummy) {
		// The byte dummy is dropped and 0 passed on.
		return reachesRectangle(srcX, srcY, size, size, destX, destY, destWidth, destHeight, blockedSides, 0);
	}

	/**
	 * Whether a mover of size tiles at (srcX, srcY) reaches a wall or wall decoration of the given
	 * shape and rotation on (destX, destY): shapes 0 to 3 are walls, reached from the tile itself
	 * or from the side the wall does not close; 4 to 9 are wall decorations, reached from the tile
	 * or any open neighbour.
	 */
	public boolean reachesShape(int srcX, int srcY, int size, int destX, int destY, int shape, int rotation, int dummy) {
		// Standing on the wall's tile always reaches it, whatever the flags.
		if (srcX <= destX && srcX + size - 1 >= destX && srcY <= destY && srcY + size - 1 >= destY) {
			return true;
		}
		if (size != 1) {
			// Movers bigger than one tile ignore shape and rotation and use the rectangle test
			// with no closed sides.
			return reachesRectangle(srcX, srcY, size, size, destX, destY, 1, 1, 0, 0);
		}
		int here = flagsAt(srcX, srcY);
		if (shape == 0 || shape == 2) {
			// A straight wall closes one side of the tile: rotation 0 west, 1 north, 2 east, 3 south.
			int closed = rotation & 3;
			// Example: rotation 0 closes the west side, so a mover at (destX - 1, destY) fails,
			// while one east, north or south of the tile reaches it if its own facing edge has no
			// wall.
			if (srcX == destX - 1 && srcY == destY) {
				return closed != 0 && (here & WALL_EAST) == 0;
			}
			if (srcX == destX + 1 && srcY == destY) {
				return closed != 2 && (here & WALL_WEST) == 0;
			}
			if (srcX == destX && srcY == destY + 1) {
				return closed != 1 && (here & WALL_SOUTH) == 0;
			}
			if (srcX == destX && srcY == destY - 1) {
				return closed != 3 && (here & WALL_NORTH) == 0;
			}
			return false;
		}
		// Shapes 1 and 3 test the mover's own tile against BLOCKED, not wall bits; any of the four
		// orthogonal neighbours qualifies and rotation is not read.
		if (shape == 1 || shape == 3) {
			// Corner and diagonal walls are reached from the orthogonal neighbours.
			return Math.abs(srcX - destX) + Math.abs(srcY - destY) == 1 && (here & BLOCKED) == 0;
		}
		// Every other shape takes any orthogonal neighbour whose facing edge is open; rotation is
		// not read.
		if (srcX == destX - 1 && srcY == destY) {
			return (here & WALL_EAST) == 0;
		}
		if (srcX == destX + 1 && srcY == destY) {
			return (here & WALL_WEST) == 0;
		}
		if (srcX == destX && srcY == destY + 1) {
			return (here & WALL_SOUTH) == 0;
		}
		if (srcX == destX && srcY == destY - 1) {
			return (here & WALL_NORTH) == 0;
		}
		return false;
	}

	/**
	 * Only forwards to SoundSource.getNpcSoundId; no collision flags are read.
	 */
	public static int getNpcAnimationId(Player npc, int dummy) {
		return SoundSource.getNpcSoundId(npc);
	}
	// ObjectCollisionChecker reads getScaleShift, isVisible and shapes as a model's pick shapes,
	// which this tile map does not hold; the code does not show them.
	public int getScaleShift(int dummy) {
		return 0;
	}
	public boolean isVisible(Renderer renderer, int x, int y, byte dummy) {
		return false;
	}
	// What LoadManager clears here once the loaders are built the code does not show.
	public static void reset(byte dummy) {
	}
	/**
	 * Starts null; no method of this class fills it.
	 */
	public CollisionShape[] shapes;
	/**
	 * Whether the flag bit of layer is set on tile (x, y).
	 */
	public boolean isSet(int layer, int x, int y) {
		// Example: layer 21 tests FLOOR (1 << 21 is 0x200000); off-map tiles read as 0xffffff, so
		// layers 0 to 23 are set there.
		return (flagsAt(x, y) & 1 << layer) != 0;
	}

	public static void applyLocation(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
