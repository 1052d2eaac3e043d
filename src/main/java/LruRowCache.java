/**
 * Keeps the most recently used rows of a texture. getArray hands back the row's pixel array and
 * sets populated when the array is new or was taken from an evicted row, so the caller must fill
 * it.
 */
public class LruRowCache {
	int[][] rows;
	int[] rowOfSlot;
	int[] slotOfRow;
	/**
	 * Slots from most to least recently used, as a doubly linked list of slot numbers.
	 */
	int[] newer;
	int[] older;
	int newest = -1;
	int oldest = -1;
	int used;
	boolean populated;

	LruRowCache(int capacity, int rowCount, int rowLength) {
		this.rows = new int[capacity][rowLength];
		this.rowOfSlot = new int[capacity];
		this.slotOfRow = new int[rowCount];
		this.newer = new int[capacity];
		this.older = new int[capacity];
		java.util.Arrays.fill(this.rowOfSlot, -1);
		java.util.Arrays.fill(this.slotOfRow, -1);
	}

	/** populated as getRow leaves it, under the name the ops of the other build read. */
	boolean dirty;

	int[] getRow(int row, byte dummy) {
		int[] array = getArray(row, dummy);
		this.dirty = this.populated;
		return array;
	}

	int[] getArray(int row, byte dummy) {
		int slot = this.slotOfRow[row];
		if (slot >= 0) {
			this.populated = false;
			this.unlinkSlot(slot);
		} else {
			this.populated = true;
			if (this.used < this.rows.length) {
				slot = this.used++;
			} else {
				slot = this.oldest;
				this.unlinkSlot(slot);
				this.slotOfRow[this.rowOfSlot[slot]] = -1;
			}
			this.rowOfSlot[slot] = row;
			this.slotOfRow[row] = slot;
		}
		// Link the slot in as the newest.
		this.older[slot] = this.newest;
		this.newer[slot] = -1;
		if (this.newest >= 0) {
			this.newer[this.newest] = slot;
		} else {
			this.oldest = slot;
		}
		this.newest = slot;
		return this.rows[slot];
	}

	void unlinkSlot(int slot) {
		int before = this.older[slot];
		int after = this.newer[slot];
		if (before >= 0) {
			this.newer[before] = after;
		} else {
			this.oldest = after;
		}
		if (after >= 0) {
			this.older[after] = before;
		} else {
			this.newest = before;
		}
	}

	void release(byte dummy) {
		this.rows = null;
		this.rowOfSlot = null;
		this.slotOfRow = null;
		this.newer = null;
		this.older = null;
	}

	/**
	 * Gives every row of the texture its own slot and returns the row arrays indexed by row, for
	 * an operation that draws the whole texture at once. Only a cache that holds all rows can.
	 */
	int[][] getMonochromeRows(byte dummy) {
		if (this.rows.length != this.slotOfRow.length) {
			throw new RuntimeException();
		}
		int[][] result = new int[this.slotOfRow.length][];
		for (int row = 0; row < this.slotOfRow.length; row++) {
			int slot = this.slotOfRow[row];
			if (slot < 0) {
				slot = this.used++;
				this.rowOfSlot[slot] = row;
				this.slotOfRow[row] = slot;
				this.older[slot] = this.newest;
				this.newer[slot] = -1;
				if (this.newest >= 0) {
					this.newer[this.newest] = slot;
				} else {
					this.oldest = slot;
				}
				this.newest = slot;
			}
			result[row] = this.rows[slot];
		}
		return result;
	}
}
