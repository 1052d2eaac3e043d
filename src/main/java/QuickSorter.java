/**
 * Quicksort of names with a parallel short array.
 */
public class QuickSorter {
	/** Sorts keys[low..high], both inclusive; null names go last and values move with keys. */
	public static void sort(String[] keys, short[] values, int low, int high, int dummy) {
		if (low < high) {
			int middle = (high + low) / 2;
			int store = low;
			String pivot = keys[middle];
			keys[middle] = keys[high];
			keys[high] = pivot;
			short pivotValue = values[middle];
			values[middle] = values[high];
			values[high] = pivotValue;
			for (int i = low; i < high; i++) {
				// Equal names alternate sides depending on the index parity.
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String key = keys[i];
					keys[i] = keys[store];
					keys[store] = key;
					short value = values[i];
					values[i] = values[store];
					values[store++] = value;
				}
			}
			keys[high] = keys[store];
			keys[store] = pivot;
			values[high] = values[store];
			values[store] = pivotValue;
			sort(keys, values, low, store - 1, dummy);
			sort(keys, values, store + 1, high, dummy);
		}
	}
}
