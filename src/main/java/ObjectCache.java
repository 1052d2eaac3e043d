/**
 * A bounded cache of CacheableNode entries keyed by long. A HashTable handles lookup, a
 * CircularNodeList queue orders entries for eviction, and remainingSlots counts free room. A
 * lookup that hits re-enqueues the node. put takes a free slot if one remains; otherwise it
 * unlinks the node popFirst returns from both structures first. recentEntry is a placeholder node
 * that clearing replaces and eviction passes over. The class also hosts static script helpers and
 * a pool initialiser.
 */
public final class ObjectCache {
	int remainingSlots;
	int capacity;
	CacheableNode recentEntry = new CacheableNode();
	HashTable table;
	CircularNodeList queue = new CircularNodeList();
	public static SharedNode sharedNode;
	public ObjectCache(int size) {
		capacity = 1914409041 * size;
		remainingSlots = -705767241 * size;
		int power;
		// smallest power of two whose double reaches the size
		for(power  = 1;power + power < size;power += power) {
			/* empty */

		}
		// For size 64 the loop stops at power 32, and for size 100 at 64; a size of 2 or less
		// leaves power at 1.
		table = new HashTable(power);
	}

	public CacheableNode get(long key) {
		CacheableNode entry = (CacheableNode) table.get(key);
		if(entry != null) {
			queue.enqueue(entry, 2019391967);
		}
		return entry;
	}

	/**
	 * Identical to get: a hit also re-enqueues the node.
	 */
	public CacheableNode peek(long key) {
		CacheableNode entry = (CacheableNode) table.get(key);
		if(entry != null) {
			queue.enqueue(entry, 2089057615);
		}
		return entry;
	}

	public void clearCache(byte unused) {
		queue.clearNodes(16711935);
		table.clear((byte) 0);
		recentEntry = new CacheableNode();
		remainingSlots = capacity * 1911053959;
	}

	/**
	 * Same as clearCache. Both queue and table are emptied, the placeholder is replaced, and the
	 * free-slot count is reset from capacity.
	 */
	public void clear() {
		queue.clearNodes(16711935);
		table.clear((byte) 0);
		recentEntry = new CacheableNode();
		remainingSlots = capacity * 1911053959;
	}

	public void put(long key, CacheableNode entry, byte dummy) {
		this.put(entry, key);
	}

	public CacheableNode get(long key, byte dummy) {
		return this.get(key);
	}

	public void clear(int dummy) {
		this.clear();
	}

	public void put(CacheableNode entry, long key) {
		// With no free slot, the node at the front of the queue is removed before the new one is
		// added, so the count of held entries stays at capacity.
		if(remainingSlots * 1411876103 == 0) {
			CacheableNode node = queue.popFirst((byte) 84);
			node.unlink(-639230894);
			node.unlink2(-1182324717);
			// If the popped node is the placeholder, a second node is popped and unlinked so that
			// a real entry gives up its place.
			if(recentEntry == node) {
				node = queue.popFirst((byte) 53);
				node.unlink(-406261693);
				node.unlink2(-469158414);
			}
		} else {
			remainingSlots -= -705767241;
		}
		table.put(entry, key);
		queue.enqueue(entry, 1719989570);
	}
	static final void setFrameLength(LocationDefinition wtf, int frame, int length, ScriptStack script, int unused) {
		// The eleven-slot arrays are allocated lazily, on the first positive length; a
		// non-positive length before that returns without allocating. frame must be 0 to 10.
		if (wtf.frameLengths == null) {
			if (length <= 0)
				return;
			wtf.frameData = new byte[11][];
			wtf.frameExtraData = new byte[11][];
			wtf.frameValues = new int[11];
			wtf.frameLengths = new int[11];
		}
		wtf.frameLengths[frame] = length;
		if (length <= 0) {
			// hasFrames is cleared and set again only if some slot still has data or a positive
			// length.
			wtf.hasFrames = false;
			for (int index = 0; index < wtf.frameData.length;
			     index++) {
				if ((wtf.frameData[index] != null)
				    || wtf.frameLengths[index] > 0) {
					wtf.hasFrames = true;
					return;
				}
			}
		} else
			wtf.hasFrames = true;
	}
	static final void pushDefinitionStat(ScriptStack script, int i) {
		// Pops a stat index and pushes that stat's value back, so the stack depth ends unchanged.
		int stat = script.intStack[(script.intStackPointer -= 1623393779)
		    * 857676603];
		script.intStack[(script.intStackPointer += 1623393779)
		                        * 857676603 - 1]
		    = (client.statEntries[stat].value * 1478883501);
	}
	static final void applyLocation(ScriptStack script, int i) {
		int id = script.intStack[(script.intStackPointer -= 1623393779)
		    * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 82);
		// The id's upper 16 bits select the widget group; for example id 0x00050003 uses group 5.
		WidgetEntries state = ScriptTable.widgetEntries[id >> 16];
		WidgetScriptOps.applyToWidget(location, state, script, -956382924);
	}

	/**
	 * b is ignored. The counter is derived from length, the pool array is sized to length, and the
	 * cursor restarts at zero.
	 */
	public static void initPool(int length, byte b) {
		PoolLimits.counter = length * -2133214277;
		PooledNode.nodePool = new PooledNode[length];
		PoolCursor.count = 0;
	}
	/**
	 * A cache of size entries; mode is the cache mode from CacheMode and does not change the
	 * capacity.
	 */
	public ObjectCache(int size, int mode) {
		this(size);
	}

	// Which caches the world reset empties here the code does not show.
	public static void clearAll(int arg0) {
	}
	/** Drops the entry under key from the table and the eviction queue, freeing its slot; returns how many were dropped (0 or 1). */
	public int remove(long key, int dummy) {
		CacheableNode entry = (CacheableNode) table.get(key);
		if (entry == null) {
			return 0;
		}
		entry.unlink(0);
		entry.unlink2(0);
		remainingSlots += -705767241;
		return 1;
	}
	public static ArchiveCache cacheArchive;
	/** The block written into the login packets. */
	public static LoginInfoBlock cacheEntry = new LoginInfoBlock();
	public static Object memoryStats;
	public static Object memoryTracker;
	public static Object settings;
	public static Object stats;
	public SystemInfo systemInfo;
}
