/**
 * A NodeListIterator under the name, and with the first-node method name, its callers use.
 */
public class NodeQueueIterator extends NodeListIterator {

	public NodeQueueIterator(CircularNodeList list) {
		super(list);
	}

	/** Restarts at the first node; null when the list is empty. */
	public CacheableNode first(int dummy) {
		// Resets the cursor to the list's first node and returns it, exactly as
		// nextBufferFromStart does; dummy is ignored along the way.
		return nextBufferFromStart(dummy);
	}
}
