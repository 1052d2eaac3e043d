/**
 * A request queued for the world's scene worker (RequestQueueWorker): what it asks for and what
 * it carries.
 */
public class CursorState {
	LayerStatus status;
	Object payload;

	/**
	 * Both values are stored as given, with no null check.
	 */
	CursorState(LayerStatus status, Object payload) {
		this.status = status;
		this.payload = payload;
	}

	/** The cursor a hovered component asks for; the code shows none being set, so there is none (-1). */
	static int getActiveCursorId(int dummy) {
		// Always returns -1, so no hovered component ever sets a cursor through this.
		return -1;
	}

	/** The same as getActiveCursorId, under the name the toolkit frame uses. */
	static int getFrameId(int dummy) {
		// Delegates, so changing getActiveCursorId changes this too.
		return getActiveCursorId(dummy);
	}

	/**
	 * Throws before popping, so the stack is left unchanged.
	 */
	static final void handleOpcode103(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 103 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws at once, with nothing popped or pushed.
	 */
	static final void handleOpcode441(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 441 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before the stack pointer moves.
	 */
	static final void handleOpcode811(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 811 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws immediately; whatever runs the script gets the exception.
	 */
	static final void handleOpcode815(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 815 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
