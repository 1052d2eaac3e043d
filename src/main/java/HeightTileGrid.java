/**
 * Ground heights of one plane at the tile corners, with the triangles and vertex offsets each tile
 * is drawn with. The size fields are stored scrambled.
 */
public class HeightTileGrid {
	public int gridWidth;
	public int gridHeight;
	public int tileSize;
	public int tileShift;
	// Height at each tile corner, [x][z], with gridWidth + 1 by gridHeight + 1 entries.
	public int[][] heights;
	/**
	 * Per-tile arrays, null until filled; each is one smaller than heights in both directions.
	 */
	public int[][][] tileOffsetsX;
	public int[][][] tileOffsetsY;
	public int[][][] tileTriangles;

	/**
	 * The arrays are sized from the raw arguments, while the fields keep only their stored forms.
	 */
	public HeightTileGrid(int gridWidth, int gridHeight, int tileShift) {
		this.gridWidth = gridWidth * 832189435;
		this.gridHeight = gridHeight * -1170027695;
		this.tileShift = tileShift * -1386371157;
		// The size is 1 << tileShift before it is stored: shift 7 gives 128.
		this.tileSize = (1 << tileShift) * -2125013197;
		heights = new int[gridWidth + 1][gridHeight + 1];
		tileOffsetsX = new int[gridWidth][gridHeight][];
		tileOffsetsY = new int[gridWidth][gridHeight][];
		tileTriangles = new int[gridWidth][gridHeight][];
	}

	/**
	 * Height at corner (x, z), clamped to the grid.
	 */
	public int getSampleIgnoringThird(int x, int z, int dummy) {
		// x is clamped first so that the z clamp uses that column's length; dummy takes no part.
		x = Math.max(0, Math.min(x, heights.length - 1));
		z = Math.max(0, Math.min(z, heights[x].length - 1));
		return heights[x][z];
	}

	/**
	 * Ground height under the scene point (x, z), blended between the four corners of its tile.
	 */
	public int sampleHeight(int x, int z, int dummy) {
		int shift = tileShift * 765991683;
		int size = tileSize * 1228157947;
		int tileX = x >> shift;
		int tileZ = z >> shift;
		// Points outside the grid give 0, not the edge height; the limit of width - 1 keeps tileX
		// + 1 inside heights.
		if (tileX < 0 || tileZ < 0 || tileX > gridWidth * 1895882547 - 1 || tileZ > gridHeight * -1385865807 - 1) {
			return 0;
		}
		// The low bits give the position inside the tile; this needs a power-of-two size, which
		// the constructor ensures.
		int fracX = x & size - 1;
		int fracZ = z & size - 1;
		int south = heights[tileX][tileZ] * (size - fracX) + heights[tileX + 1][tileZ] * fracX >> shift;
		int north = heights[tileX][tileZ + 1] * (size - fracX) + heights[tileX + 1][tileZ + 1] * fracX >> shift;
		// Example with shift 7 and size 128: x 200 gives tileX 1 and fracX 72; corners 0 and 128
		// give south = (0*56 + 128*72) >> 7 = 72. The same blend then runs across z.
		return south * (size - fracZ) + north * fracZ >> shift;
	}

}
