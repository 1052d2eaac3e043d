/*
 * Keeps a binary min-heap in an array. add places the entry at the end and sifts it up, remove
 * moves the last element into the gap and sifts it down and then up, and peek reads slot 0. The
 * count is always decoded from size before use and written back encoded.
 */
import java.util.Arrays;

/**
 * A binary min-heap of SortableEntry ordered by compareTo, growing as needed. size and modCount
 * are stored scrambled (read size * -862310105 and modCount * -439331267); modCount changes on
 * every structural change so a QueueIterator can fail fast.
 */
public class EntryQueue {
	SortableEntry[] entries;
	int size;
	int modCount;

	public EntryQueue(int capacity) {
		// A capacity below 1 becomes 1, so the array never has length 0.
		this.entries = new SortableEntry[capacity < 1 ? 1 : capacity];
	}

	public boolean isEmpty() {
		return this.size * -862310105 == 0;
	}

	public void clear() {
		// Nulls only the used slots so that removed entries can be collected; the array keeps its
		// length.
		Arrays.fill(this.entries, 0, this.size * -862310105, null);
		this.size = 0;
		this.modCount += 1152938261;
	}

	/** The smallest entry, left in place, or null. */
	public SortableEntry peek() {
		return this.size * -862310105 == 0 ? null : this.entries[0];
	}

	public void add(SortableEntry entry) {
		int count = this.size * -862310105;
		if (count == this.entries.length) {
			// Grows to count*2+1: a full array of 7 becomes 15 slots.
			this.entries = Arrays.copyOf(this.entries, count * 2 + 1);
		}
		this.size = (count + 1) * 889728663;
		this.modCount += 1152938261;
		siftUp(count, entry);
	}

	/** Takes out and returns the smallest entry, or null when empty. */
	public SortableEntry remove() {
		if (this.size * -862310105 == 0) {
			return null;
		}
		SortableEntry first = this.entries[0];
		removeAt(0);
		return first;
	}

	/** Takes entry out wherever it is; false when it is not here. */
	public boolean remove(SortableEntry entry) {
		int count = this.size * -862310105;
		for (int index = 0; index < count; index++) {
			if (this.entries[index] == entry) {
				removeAt(index);
				return true;
			}
		}
		return false;
	}

	void removeAt(int index) {
		int last = this.size * -862310105 - 1;
		this.size = last * 889728663;
		this.modCount += 1152938261;
		// The last element fills the hole. It may have to move down, when it is larger than the
		// hole's children, or up, when it is smaller than the hole's parent.
		SortableEntry moved = this.entries[last];
		this.entries[last] = null;
		if (index != last) {
			siftDown(index, moved);
			// If siftDown left the element where it was, it may still be smaller than its new
			// parent, so it is tried upward.
			if (this.entries[index] == moved) {
				siftUp(index, moved);
			}
		}
	}

	void siftUp(int index, SortableEntry entry) {
		while (index > 0) {
			// The parent of slot i is (i-1)/2: slots 3 and 4 both have parent 1.
			int parent = (index - 1) >>> 1;
			if (entry.compareTo(this.entries[parent]) >= 0) {
				break;
			}
			this.entries[index] = this.entries[parent];
			index = parent;
		}
		this.entries[index] = entry;
	}

	void siftDown(int index, SortableEntry entry) {
		int count = this.size * -862310105;
		int half = count >>> 1;
		// Slots from half onward are leaves: with 7 entries, slots 3 to 6 have no children.
		while (index < half) {
			int child = index * 2 + 1;
			int right = child + 1;
			if (right < count && this.entries[right].compareTo(this.entries[child]) < 0) {
				child = right;
			}
			if (entry.compareTo(this.entries[child]) <= 0) {
				break;
			}
			this.entries[index] = this.entries[child];
			index = child;
		}
		this.entries[index] = entry;
	}
}
