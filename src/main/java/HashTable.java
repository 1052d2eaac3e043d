/**
 * A keyed node table; the buckets and walks are those of LinkedNodeTable.
 */
public class HashTable {
	/**
	 * Every method forwards to this table, so both always hold the same nodes.
	 */
	final LinkedNodeTable table;

	public HashTable(int size) {
		this.table = new LinkedNodeTable(size);
	}

	public RSBitsBuffer get(long key) {
		return this.table.get(key);
	}

	public RSBitsBuffer lookup(long key) {
		return this.table.lookup(key);
	}

	/** Links node under key, unlinking it from any list it was in. */
	public void put(RSBitsBuffer node, long key) {
		this.table.put(node, key);
	}

	/**
	 * Both clear forms empty the whole table; the int form ignores its argument and passes 0.
	 */
	public void clear(byte dummy) {
		this.table.clearAll(dummy);
	}

	public void clear(int dummy) {
		this.table.clearAll((byte) 0);
	}

	/** Starts a walk over every node: the first one, or null. */
	public RSBitsBuffer first(int dummy) {
		// next takes no cursor, so first and next share the table's walk position, and only one
		// walk can run at a time.
		return this.table.firstNode(dummy);
	}

	/** Continues a walk started by first. */
	public RSBitsBuffer next(int dummy) {
		return this.table.nextNode(dummy);
	}
}
