/**
 * Quicksort of names with a parallel short array.
 */
public class QuickSorter {
	/**
	 * Sorts keys[low..high], both inclusive; null names go last and values move with keys. The
	 * sort is LinkedQueue.sortByName's, run on the values widened to int.
	 */
	public static void sort(String[] keys, short[] values, int low, int high, int dummy) {
		// Widens the whole array, not just low..high, so indices stay aligned with keys; entries
		// outside the range come back unchanged.
		int[] ids = new int[values.length];
		for (int i = 0; i < ids.length; i++)
			ids[i] = values[i];
		LinkedQueue.sortByName(keys, ids, low, high, (byte) 0);
		// Narrowing back is exact because every value began as a short.
		for (int i = 0; i < ids.length; i++)
			values[i] = (short) ids[i];
	}
}
