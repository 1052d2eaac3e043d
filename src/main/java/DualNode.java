/**
 * Links nodes into a doubly linked list through previous and next, with four identical ways to
 * unlink a node. Static helpers push integers onto a script stack and pick a display mode from the
 * processor count.
 */
public class DualNode extends RSBitsBuffer {
	public DualNode previous;
	public DualNode next;

	/**
	 * Requires next to be set whenever previous is. A node with no previous counts as already
	 * unlinked, so calling this twice does nothing.
	 */
	public void removeFromList() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public void detach() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public void unlinkNode(int dummy) {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	public void unlinkDual() {
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}

	static void updateDisplayMode(byte dummy) {
		if (GameShell.processorCount * -1845752707 > 1)
			ClientState.preferences.applyToBufferAlt(
					ClientState.preferences.clampedState, 4,
					435905365);
		else
			ClientState.preferences.applyToBufferAlt(
					ClientState.preferences.clampedState, 2,
					435905365);
	}

	static final void pushIntZero(ScriptStack stack, int dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
	}

	static final void pushDefaultInt(ScriptStack stack, byte dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = MarkupUtils
				.getStoredSetting((byte) -1);
	}
}
