/**
 * Finds the index of a name hash in a list of hashes, by open addressing over a table twice the
 * list's size rounded up to a power of two.
 */
public class NameHashTable {
	/**
	 * Each slot s takes two ints: table[2s] holds the hash and table[2s+1] its list index. A -1 in
	 * the index half marks the slot empty, so a hash of -1 can still be stored.
	 */
	int[] table;

	NameHashTable(int[] hashes) {
		int size = 1;
		// The slot count is the smallest power of two above length + length/2, which always leaves
		// an empty slot so lookups end. For example, 5 hashes: 7 is the bound, size grows to 8,
		// and the table holds 16 ints.
		while (size <= hashes.length + (hashes.length >> 1)) {
			size <<= 1;
		}
		this.table = new int[size + size];
		for (int i = 0; i < size + size; i++) {
			this.table[i] = -1;
		}
		for (int i = 0; i < hashes.length; i++) {
			int slot = hashes[i] & size - 1;
			// Linear probing wraps with the mask. A repeated hash lands further along its chain,
			// so lookup returns the lower index.
			while (this.table[slot + slot + 1] != -1) {
				slot = slot + 1 & size - 1;
			}
			this.table[slot + slot] = hashes[i];
			this.table[slot + slot + 1] = i;
		}
	}

	/**
	 * The index of the hash in the list it was built from, or -1 when absent.
	 */
	int lookup(int hash, byte dummy) {
		int mask = (this.table.length >> 1) - 1;
		int slot = hash & mask;
		for (;;) {
			int index = this.table[slot + slot + 1];
			if (index == -1) {
				return -1;
			}
			if (this.table[slot + slot] == hash) {
				return index;
			}
			slot = slot + 1 & mask;
		}
	}
}
