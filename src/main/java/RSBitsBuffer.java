/**
 * Doubly linked node with a long key: it counts as linked exactly when next is non-null, and
 * unlink splices it out by pointing its neighbours at each other. It also holds static client and
 * lock references and a script handler that forwards a frame's location.
 */
public class RSBitsBuffer {
	public long key;

	public RSBitsBuffer previous;

	public RSBitsBuffer next;

	public static client clientInstance;

	/** Held while the canvas is drawn to or replaced. */
	public static Object canvasLock = new Object();

	public boolean isLinked(int unused) {
		if (next == null) {
			return false;
		}
		return true;
	}

	public boolean isLinked() {
		if (next == null) {
			return false;
		}
		return true;
	}

	/**
	 * A linked node must also have previous set, or previous.next throws NullPointerException; on
	 * an unlinked node nothing changes.
	 */
	public void unlink(int unused) {
		if (next != null) {
			next.previous = previous;
			previous.next = next;
			previous = null;
			next = null;
		}
	}

	public boolean isLinked2() {
		if (next == null) {
			return false;
		}
		return true;
	}

	public boolean isLinked3() {
		if (next == null) {
			return false;
		}
		return true;
	}

	static final void processLinkedNode(ScriptStack stack, int unused) {
      // When altFrameActive is true altFrame supplies the location, otherwise mainFrame does.
      ScriptFrame frame = stack.altFrameActive?stack.altFrame:stack.mainFrame;
      LocationDefinition location = frame.location;
      ToolkitRestrictedOption.pushScreenPosition(location, stack, 1263005379);
   }
}
