/*
 * Walks the nodes of a LinkedQueue whose head is a sentinel: the cursor starts at head.next, and
 * iteration ends when the cursor comes back to head. next and its look-alikes record the node they
 * return in lastReturned. Each remove variant unlinks that node and clears the field, so a removal
 * needs a preceding next and can happen only once per step. The rewind and attach methods reset
 * both fields, and the nextBufferFromStart variants combine a rewind with next to fetch the first
 * node. The class also holds static helpers for widget actions, clipped rectangle drawing, canvas
 * wrapping and session state.
 */
import java.awt.Component;
import java.util.Iterator;

public class BufferNodeIterator implements Iterator {
	/**
	 * Next node to hand out. It equals queue.head when the walk is at its end, and becomes null
	 * once next has been called there.
	 */
	RSBitsBuffer cursor;
	LinkedQueue queue;
	/**
	 * Node most recently returned by a next variant. It is null after a reset, after a removal, or
	 * when next ran off the end.
	 */
	RSBitsBuffer lastReturned = null;

	/**
	 * Rewinds to the first node after the sentinel and returns it, or returns null when nothing
	 * follows the head.
	 */
	public RSBitsBuffer nextBufferFromStart(int i) {
		this.rewind((short) -12830);
		return (RSBitsBuffer)next();
	}

	public void attachList(LinkedQueue list, byte i) {
		this.queue = list;
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	void rewind(short i) {
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	void restart() {
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	@Override
	public Object next() {
		RSBitsBuffer node = this.cursor;
		// At the sentinel nothing is left: null is returned, and the cursor is set to null rather
		// than left at head.
		if(this.queue.head == node) {
			node = null;
			this.cursor = null;
		} else {
			// The successor is captured before the node is handed out, so a later remove of this
			// node leaves the cursor on that successor.
			this.cursor = node.next;
		}

		this.lastReturned = node;
		return node;
	}

	/**
	 * Unlinks the node last returned and forgets it, so a second call without another next throws
	 * IllegalStateException. It matches remove and the other removeCurrent variants except for the
	 * int passed to unlink.
	 */
	public void removeCurrent() {
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink(-1735810156);
			this.lastReturned = null;
		}
	}

	public void removeCurrentAlt() {
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink(-372140738);
			this.lastReturned = null;
		}
	}

	public boolean hasMore() {
		// Same test as hasNext: true while the cursor has not come back to the sentinel head.
		return this.cursor != this.queue.head;
	}

	public Object nextElement() {
		RSBitsBuffer node = this.cursor;
		if(this.queue.head == node) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}

		this.lastReturned = node;
		return node;
	}

	public Object nextElementAlt() {
		RSBitsBuffer node = this.cursor;
		if(this.queue.head == node) {
			node = null;
			this.cursor = null;
		} else {
			this.cursor = node.next;
		}

		this.lastReturned = node;
		return node;
	}

	public void removeCurrentSecond() {
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink(1748969045);
			this.lastReturned = null;
		}
	}

	public RSBitsBuffer nextBufferFromStartAlt() {
		this.rewind((short) 18104);
		return (RSBitsBuffer)next();
	}

	@Override
	public boolean hasNext() {
		return this.cursor != this.queue.head;
	}

	public void removeCurrentThird() {
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink(1239815863);
			this.lastReturned = null;
		}
	}

	public void attachListAndReset(LinkedQueue list) {
		this.queue = list;
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	/**
	 * Positions the cursor on the node after the sentinel, so the list and its head must already
	 * exist.
	 */
	public BufferNodeIterator(LinkedQueue list) {
		this.queue = list;
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	void resetCursor() {
		this.cursor = this.queue.head.next;
		this.lastReturned = null;
	}

	public RSBitsBuffer nextBufferFromStartThird() {
		this.rewind((short) 3646);
		return (RSBitsBuffer)next();
	}

	@Override
	public void remove() {
		if(this.lastReturned == null) {
			throw new IllegalStateException();
		} else {
			this.lastReturned.unlink(-1678166570);
			this.lastReturned = null;
		}
	}

	/**
	 * Does nothing unless LocationDefinition.ensureLoaded accepts the interface id. With no event,
	 * or a linked one, it adds a widget action built from that interface's entries and their
	 * active entries, with -1 and the eight ints. With an unlinked event, it removes the event's
	 * entity group instead.
	 */
	static final void queueWidgetAction(InterfaceNode event, int interfaceId, int first, int second, int third, int fourth, int fifth, int sixth, int seventh, int eighth, short i) {
		if (LocationDefinition.ensureLoaded(interfaceId, null)) {
			if (event == null || event.isLinked(-511519917)) {
				WidgetEntries e = ScriptTable.widgetEntries[interfaceId];
				client.addWidgetAction(e, e.getActiveEntries(-1261121675), -1, first, second, third, fourth, fifth, sixth, seventh, eighth);
			} else {
				LocationShape.removeEntityGroup(event, true, false, 278377536);
			}

		}
	}

	public static final void resetClientCounters(int i) {
		AppFlags.settingA = 1896336189;
		AppFlags.settingC = 980969450;
		AppFlags.settingB = -434593406;
	}

	/**
	 * Chooses one of four routines. The first pair is used when any edge lies outside the
	 * ViewportClip bounds, and the second when the rectangle fits inside them. Within each pair,
	 * an alpha of exactly 1 picks the routine without alpha; any other alpha picks the one that
	 * takes it.
	 */
	public static final void drawRectClipped(int left, int right, int top, int bottom, int color, int alpha, int i) {
		if ((left < ViewportClip.viewX * -1248708897) || (right > ViewportClip.viewWidth * 1149829487) || (top < ViewportClip.viewY * -1333276025) || (bottom > ViewportClip.viewHeight * 467742559)) {
			if (1 == alpha) {
				TileGrid.drawRectOutline(left, right, top, bottom, color, -302559029);
			} else {
				ViewportClipDrawer.drawBorderedRectInsetTwo(left, right, top, bottom, color, alpha);
			}
		} else if (1 == alpha) {
			ViewportClipDrawer.drawBoxSides(left, right, top, bottom, color);
		} else {
			ViewportClipDrawer.drawThickFrame(left, right, top, bottom, color, alpha);
		}
	}

	public static CanvasConditionContext createCanvasWrapper(Component component, int i) {
		// Each call returns a new wrapper around the given component.
		return new CanvasConditionContextSub1(component);
	}

	static void initSessionState(ArchiveCache archive, int x, int y, int scale, boolean paused, long timestamp, int sharedInt, int value) {
		// Stores the archive, scales x, y, scale, timestamp and sharedInt by fixed multipliers
		// into shared statics, clears the queued stream, and sets the state and login-failure
		// fields to fixed values.
		AudioManager.state = -558827139;
		ChatManager.chatArchive = archive;
		ClientUtils.countB = x * -1674485325;
		FileOpener.repeatCount = y * 1703248513;
		CameraFlagC.queuedStream = null;
		StatusKind.counter = scale * 881237823;
		AudioManager.looping = paused;
		LoginManager.loginFailures = -435124656;
		AudioManager.startTime = timestamp * -6049498221010598305L;
		SceneLocation.sharedInt = sharedInt * 980447975;
	}
}
