/**
 * Pairs a slot number with a name, and carries two static helpers: one grows a shared int buffer
 * on demand, and the other sets a definition's mode from a script stack value.
 */
public class NamedSlot extends RSBitsBuffer {

	int slot;
	String name;

	NamedSlot() {
	}

	static void ensureSharedIntArray(int size, int unused) {
		// A new array is made only when the buffer is missing or shorter than size, so a larger
		// buffer is kept; when the array is replaced, its old contents are lost.
		if (SharedBuffers.intBuffer == null
				|| (SharedBuffers.intBuffer.length < size))
			SharedBuffers.intBuffer = new int[size];
	}

	static final void setModeFromStack(LocationDefinition pointLight,
			WidgetEntries entries, ScriptStack stack, int i) {
		int value = (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603]);
		// One int is always popped, but it is stored, scaled, into mode only when it equals one of
		// the three defaults; any other value is dropped.
		if (value == (940833339
				* LocationDefinition.defaultFlags)
				|| value == (-1875181139
						* LocationDefinition.defaultOffset)
				|| value == LocationDefinition.defaultMode * -1830303687)
			pointLight.mode = value * 1878101229;
	}
}
