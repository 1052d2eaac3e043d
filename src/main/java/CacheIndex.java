/**
 * A lookup of an index by name that completes later; resultIndex stays -1 until the answer is in.
 */
public class CacheIndex {
	/**
	 * Volatile, so a result written by another thread is seen by readers without locking.
	 */
	volatile int resultIndex = -2003077545;

	/** The code doesn't show what script op 165 resets; CacheIndex holds no shared state, so it has no effect. */
	static void reset(int dummy) {
	}

	static final void handleOpcode638(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 638 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
