/**
 * Holds one public static int array, which is null until it is first allocated.
 */
public class SharedBuffers {
	/** Scratch ints shared by the span rasterizers; grown by NamedSlot.ensureSharedIntArray. */
	public static int[] intBuffer;
}
