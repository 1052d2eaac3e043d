/**
 * Reuses mouse event nodes: the AWT thread takes them from here as events arrive, so a busy mouse
 * allocates few new ones.
 */
public class MouseEventPool {
	/**
	 * Holds at most 128 free nodes; the first pooledCount slots are the free ones.
	 */
	static MouseEventNode[] pool = new MouseEventNode[128];
	static int pooledCount;

	/**
	 * Takes a node from the pool, or a new one when the pool is empty, and fills in all its
	 * fields.
	 */
	static MouseEventNode obtainPooledEntry(int type, int x, int y, long time, int clickCount, int dummy) {
		// Taking and returning both lock the same array, so they can be called from different
		// threads.
		synchronized (pool) {
			MouseEventNode entry;
			if (pooledCount == 0) {
				entry = new MouseEventNode();
			} else {
				// Nodes are taken from the top, so the most recently released node is reused
				// first.
				entry = pool[--pooledCount];
			}
			entry.type = type;
			entry.x = x;
			entry.y = y;
			entry.time = time;
			entry.clickCount = clickCount;
			return entry;
		}
	}

	/** Gives a read node back for reuse; a full pool lets it go. */
	static void release(MouseEventNode entry) {
		synchronized (pool) {
			if (pooledCount < pool.length) {
				pool[pooledCount++] = entry;
			}
		}
	}
}
