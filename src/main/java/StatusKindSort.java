/**
 * Quicksort of int keys with a parallel array.
 */
public class StatusKindSort {
	/** Sorts values[low..high], both inclusive, ascending; items move with their values. */
	public static void quickSortRange(int[] values, Object[] items, int low, int high, byte dummy) {
		if (low < high) {
			// The middle element is the pivot; swapping it to high keeps it out of the partition
			// loop.
			int middle = (high + low) / 2;
			int store = low;
			int pivot = values[middle];
			values[middle] = values[high];
			values[high] = pivot;
			Object pivotItem = items[middle];
			items[middle] = items[high];
			items[high] = pivotItem;
			// Values equal to the pivot alternate sides by index parity.
			int tie = pivot == Integer.MAX_VALUE ? 0 : 1;
			for (int i = low; i < high; i++) {
				if (values[i] < pivot + (i & tie)) {
					int value = values[i];
					values[i] = values[store];
					values[store] = value;
					Object item = items[i];
					items[i] = items[store];
					items[store++] = item;
				}
			}
			// Puts the pivot at store, its final place, with everything before it smaller or an
			// equal value sent left.
			values[high] = values[store];
			values[store] = pivot;
			items[high] = items[store];
			items[store] = pivotItem;
			quickSortRange(values, items, low, store - 1, dummy);
			quickSortRange(values, items, store + 1, high, dummy);
		}
	}
}
