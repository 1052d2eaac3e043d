/**
 * Holds a two-dimensional short grid with a scale factor. Its size is packed into a long, with the
 * row count in the high 32 bits and the first row's length in the low 32 bits; drawRectFromStack
 * pops four ints and passes them on.
 */
public class ScaledTileGrid extends RSBitsBuffer {

	short[][] tiles;
	double scale;

	long getSizeKey(int unused) {
		// tiles must have at least one row or tiles[0] throws; 3 rows of 5 give 3<<32 | 5.
		return (long) tiles.length << 32 | tiles[0].length;
	}

	ScaledTileGrid(short[][] shorts, double d) {
		this.tiles = shorts;
		scale = d;
	}

	long getSize() {
		return (long) tiles.length << 32 | tiles[0].length;
	}

	static final void drawRectFromStack(ScriptStack stack, int unused) {
		// This constant is four times the single-pop step, so the pointer drops four slots at
		// once, and x, y, width and height are read upward from the lowest of them.
		stack.intStackPointer -= -2096359476;
		int x = (stack.intStack[stack.intStackPointer
				* 857676603]);
		int y = (stack.intStack[stack.intStackPointer
				* 857676603 + 1]);
		int width = (stack.intStack[2 + (stack.intStackPointer
				* 857676603)]);
		int height = (stack.intStack[3 + (stack.intStackPointer
				* 857676603)]);
		PlayerSyncReader.addPendingEntity(x, y, width, height,
				256, (byte) 8);
	}
}
