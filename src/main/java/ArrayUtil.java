/**
 * Array copies and fills that behave like System.arraycopy and Arrays.fill.
 */
public class ArrayUtil {
	/**
	 * Same copy as copyArray; a range overlapping itself in one array copies as if through a
	 * temporary array, as System.arraycopy does.
	 */
	public static void arrayCopy(LocationDefinition[] source, int sourceOffset, LocationDefinition[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyArray(LocationDefinition[] source, int sourceOffset, LocationDefinition[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	/**
	 * Throws ArrayStoreException when a source element does not fit dest's element type, as
	 * System.arraycopy does, and may leave dest partly copied.
	 */
	public static void copy(Object[] source, int sourceOffset, Object[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	/**
	 * An offset out of range or a negative length throws IndexOutOfBoundsException, and nothing is
	 * copied.
	 */
	public static void copy(int[] source, int sourceOffset, int[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyBytes(byte[] source, int sourceOffset, byte[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyFloats(float[] source, int sourceOffset, float[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyInts(int[] source, int sourceOffset, int[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyLongs(long[] source, int sourceOffset, long[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	public static void copyStrings(String[] source, int sourceOffset, String[] dest, int destOffset, int length) {
		System.arraycopy(source, sourceOffset, dest, destOffset, length);
	}

	/** Sets array[from] up to array[to - 1] to value. */
	public static void fill(int[] array, int from, int to, int value) {
		// fill(a, 2, 5, 7) sets a[2], a[3] and a[4]; a range where from is not below to changes
		// nothing, and an index past the end throws after the slots before it are already set.
		for (int index = from; index < to; index++) {
			array[index] = value;
		}
	}
}
