/**
 * Walks a CircularNodeList with a cursor of its own, so the list's own cursor is left alone.
 */
public class NodeListIterator {
	CircularNodeList list;
	/**
	 * The next node to hand out. It is null before the first restart and again once a full lap
	 * reaches head.
	 */
	CacheableNode cursor;

	public NodeListIterator(CircularNodeList list) {
		this.list = list;
	}

	/** Restarts at the first node; null when the list is empty. */
	public CacheableNode nextBufferFromStart(int dummy) {
		// head is a sentinel: head.next is the first node, and when it is head itself the next
		// call returns null at once.
		this.cursor = this.list.head.next;
		return next();
	}

	/** The node at the cursor, moving past it; null at the end. */
	public CacheableNode next() {
		CacheableNode node = this.cursor;
		// Reaching head ends one lap of the circular list. Clearing the cursor keeps every later
		// call returning null until a restart.
		if (node == null || node == this.list.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = node.next;
		return node;
	}
}
