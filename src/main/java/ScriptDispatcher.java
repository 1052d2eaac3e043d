/**
 * A float buffer (such as depth) attached to an ArrayFramebuffer beside its int buffer.
 */
public class ScriptDispatcher extends FrameCallback {
	/**
	 * Null until assigned.
	 */
	float[] floatArray;
	/** Stored scaled, read with -1184671885. */
	int width;
	/** Stored scaled, read with 267895191. */
	int height;

	/**
	 * Empty body: the source and both operands are ignored and nothing changes.
	 */
	static final void dispatch(Object source, int first, int second, int dummy) {
		// The code doesn't show what script op 1000 does with the source and its two operands.
	}

	/**
	 * Always throws a RuntimeException with no message, ending the script run unless a caller
	 * catches it.
	 */
	static final void dispatch(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
