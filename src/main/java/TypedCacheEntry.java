/*
 * Merges repeated changes to client values. Each kind and id has one entry in the key table, and
 * reset stamps the change time and appends the entry to the shared changed queue. The queued flag
 * keeps the entry from being added again until that flag is cleared.
 */
import java.util.ArrayDeque;

/**
 * A changed client value waiting to be reported, keyed by its kind (top 8 bits) and id. Marking an
 * entry again while it waits keeps one entry per key with the latest values.
 */
public class TypedCacheEntry extends CacheableNode {
	/**
	 * Every entry by key, so repeated changes reuse one entry.
	 */
	static LinkedNodeTable cache = new LinkedNodeTable(64);
	/**
	 * Entries marked since the last report, oldest first.
	 */
	static ArrayDeque<TypedCacheEntry> changed = new ArrayDeque<TypedCacheEntry>();

	long key;
	int type;
	int value;
	int valueB;
	int valueC;
	String text;
	long changeTime;
	boolean queued;

	TypedCacheEntry(int type, long id) {
		this.type = type;
		// The type fills the top 8 bits and the id the rest, so the id must fit in 56 bits or it
		// spills into the type; type 2 with id 5 gives 0x0200000000000005 before the key is
		// stored.
		this.key = (((long) type << 56) | id) * -7698262615752960205L;
	}

	/**
	 * Marks the entry changed now and queues it once for the next report.
	 */
	void reset(byte dummy) {
		this.changeTime = Clock2.currentTime(1380756070);
		if (!this.queued) {
			this.queued = true;
			// Appends are synchronized on the queue itself, so any other user must lock the same
			// object.
			synchronized (changed) {
				changed.addLast(this);
			}
		}
	}

}
