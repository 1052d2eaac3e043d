/*
 * Holds two static loader slots and a few helpers that share nothing else. readScore makes a 100
 * by 100 AWT canvas that is never shown, times a renderer drawing triangles on it, and always
 * releases that renderer. create passes shape and rotation on to NamedEntryTable. The two script
 * ops pop from and push onto the ScriptStack's int stack through its scaled stack pointer.
 */
import java.awt.Canvas;

/**
 * The skeleton loaders (dispatcher for the game, interfaceLoader for interfaces), the renderer
 * speed test and a few script ops.
 */
public class ConditionTable {
	static DefinitionLoader7 dispatcher;
	static DefinitionLoader7 interfaceLoader;

	/**
	 * Speed test of the renderer of toolkitType: draws batches of 100 triangles on a 100x100
	 * canvas for durationMs and returns the number of batches done, so a faster renderer scores
	 * higher. Throws when the renderer cannot be made.
	 */
	static int readScore(int toolkitType, int durationMs, byte dummy) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer renderer = ScreenMode.createCanvasContext(toolkitType, canvas, null, null, 0, 0);
		try {
			long start = Clock2.currentTime(0);
			int batches = 0;
			// The clock is read once per batch, so a batch started just before the deadline still
			// counts. A durationMs of 0 or less returns 0.
			while (Clock2.currentTime(0) - start < durationMs) {
				for (int triangle = 0; triangle < 100; triangle++) {
					renderer.drawGouraudTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
				}
				batches++;
			}
			return batches;
		} finally {
			// Runs even when drawing throws, so a failed test does not keep the renderer.
			renderer.release(0);
		}
	}

	/** The facing state of a loc of this shape and rotation. */
	static byte create(int shape, int rotation, int dummy) {
		// Only shape and rotation decide the result; dummy is not passed on.
		return NamedEntryTable.getFacingState(shape, rotation, (byte) 37);
	}

	/** Script op: pops two ints and pushes the smaller. */
	static final void handleOpcode43(ScriptStack stack, int dummy) {
		// Both pops happen in one pointer change, so first is the deeper value and second is the
		// top one. The single push afterwards leaves the stack one value shorter.
		stack.intStackPointer -= -1048179738;
		int first = stack.intStack[stack.intStackPointer * 857676603];
		int second = stack.intStack[stack.intStackPointer * 857676603 + 1];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.min(first, second);
	}

	/** Script op: pops an int and pushes its absolute value. */
	static final void handleOpcode80(ScriptStack stack, int dummy) {
		// Pops and pushes into the same slot, so the stack depth does not change. Math.abs of
		// Integer.MIN_VALUE stays negative.
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Math.abs(value);
	}
}
