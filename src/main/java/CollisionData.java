/**
 * Render flags of the map tiles, [plane][x][y]: 1 blocked, 2 bridge (the tile of plane 1 carries
 * what is drawn on plane 0), 4 roofed, 8 drawn on the level below, 16 shown only from its own
 * plane.
 */
public class CollisionData {
	public byte[][][] flags;

	public CollisionData(int planes, int width, int height) {
		// Every tile starts at 0, with no flags set, until bits are written in.
		flags = new byte[planes][width][height];
	}

	/**
	 * Whether (x, y) lies under a bridge, so that what stands there is drawn one level up.
	 */
	public boolean isBridge(int x, int y, int dummy) {
		// The bounds checks make a tile off the map, or a map with a single plane, count as no
		// bridge instead of throwing. Only plane 1's bit 2 is read, whatever plane the caller
		// means.
		return x >= 0 && y >= 0 && flags.length > 1 && x < flags[1].length && y < flags[1][x].length && (flags[1][x][y] & 2) != 0;
	}

	/** Whether a loc at (x, y) stands one level up: the tile lies under a bridge. */
	public boolean isElevatedTile(int x, int y, int dummy) {
		return isBridge(x, y, dummy);
	}

	/**
	 * Whether the tile of level at (x, y) is drawn when the viewer is on plane.
	 */
	public boolean hasFlag(int plane, int level, int x, int y, int dummy) {
		// Unlike isBridge this indexes with no bounds checks, so level, x and y must lie inside
		// the array.
		int tileFlags = flags[level][x][y];
		if ((tileFlags & 16) != 0) {
			return level == plane;
		}
		// Each flag lowers the level by at most one and never below 0. Example: level 2 with bit 8
		// on a bridged tile drops to 0, so it is drawn for every plane of 0 or more.
		int drawnLevel = level;
		if ((tileFlags & 8) != 0 && drawnLevel > 0) {
			drawnLevel--;
		}
		if (isBridge(x, y, 0) && drawnLevel > 0) {
			drawnLevel--;
		}
		return drawnLevel <= plane;
	}

	/**
	 * Mixes two RGB colours channel by channel, weight 0 giving a and 255 giving b.
	 */
	public static int blendColour(int a, int b, float weight, int dummy) {
		// Each channel is mixed on its own and truncated toward zero; bits above 24 are dropped.
		// Example: a 0x000000, b 0xff0000, weight 127.5 gives red 127, so 0x7f0000.
		float t = weight / 255.0F;
		int red = (int) ((a >> 16 & 0xff) + ((b >> 16 & 0xff) - (a >> 16 & 0xff)) * t);
		int green = (int) ((a >> 8 & 0xff) + ((b >> 8 & 0xff) - (a >> 8 & 0xff)) * t);
		int blue = (int) ((a & 0xff) + ((b & 0xff) - (a & 0xff)) * t);
		return red << 16 | green << 8 | blue;
	}

	/**
	 * z is passed as hasFlag's y, so it names the tile row.
	 */
	public boolean isTileVisible(int plane, int level, int x, int z, int dummy) {
		return hasFlag(plane, level, x, z, dummy);
	}
	public int tileFlags;
}
