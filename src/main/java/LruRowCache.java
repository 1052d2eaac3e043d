/**
 * Keeps the most recently used rows of a texture: an LruIntArrayCache (the row is its key) under
 * the names the texture operations read. getArray hands back the row's pixel array and sets
 * populated when the array is new or was taken from an evicted row, so the caller must fill it.
 */
public class LruRowCache {
	LruIntArrayCache rows;
	/**
	 * Holds only for the last getArray call; the next call overwrites it.
	 */
	boolean populated;

	LruRowCache(int capacity, int rowCount, int rowLength) {
		this.rows = new LruIntArrayCache(capacity, rowCount, rowLength);
	}

	/** populated as getRow leaves it, under the name the ops of the other build read. */
	boolean dirty;

	/**
	 * Copies populated into dirty, so both fields read the same after this call.
	 */
	int[] getRow(int row, byte dummy) {
		int[] array = getArray(row, dummy);
		this.dirty = this.populated;
		return array;
	}

	int[] getArray(int row, byte dummy) {
		int[] array = this.rows.getArray(row, dummy);
		// Read straight after the lookup, so it reflects this row and not an earlier one.
		this.populated = this.rows.missed;
		return array;
	}

	void release(byte dummy) {
		this.rows.release(dummy);
	}

	/**
	 * Gives every row of the texture its own slot and returns the row arrays indexed by row, for
	 * an operation that draws the whole texture at once. Only a cache that holds all rows can.
	 */
	int[][] getMonochromeRows(byte dummy) {
		// Returns the inner cache's resetAll result directly; whatever that does to cached rows
		// applies here.
		return this.rows.resetAll();
	}
}
