/**
 * Static helpers for scripts: a short array copy that passes null through, a setter for
 * ViewportClip.tileHeights, and a handler that pushes a rasterizer benchmark result.
 */
public class ScriptOps2 {
	public static final int flagThree = 3;
	public static final int flagTwo = 2;
	public static final int flagOne = 1;
	public static final int flagFour = 4;

	ScriptOps2() throws Throwable {
		throw new Error();
	}

	public static short[] copyShortArray(short[] array, int dummy) {
		if (array == null) {
			return null;
		} else {
			short[] copy = new short[array.length];
			System.arraycopy(array, 0, copy, 0, array.length);
			return copy;
		}
	}

	public static void setTileHeights(final int[][] tileHeights, final int z) {
		// z is ignored, and the array is stored by reference rather than copied.
		ViewportClip.tileHeights = tileHeights;
	}

	static final void pushInt(ScriptStack stack, int dummy) {
		// Advances the pointer, then writes the benchmark result one slot below it.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = BufferedAudioStream.benchmarkRasterizer(-2129175871);
	}
}
