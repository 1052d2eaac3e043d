/**
 * Fills a run of an int array.
 */
public class IntArrayFill {
	/** Sets array[from] up to array[to - 1] to value. */
	public static void fillIntRange(int[] array, int from, int to, int value, byte dummy) {
		// Nothing is written when to <= from; an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		for (int index = from; index < to; index++) {
			array[index] = value;
		}
	}
}
