/**
 * Hands out int arrays from a fixed pool keyed by small integer keys and sets missed when the
 * returned array may hold another key's data. When the pool is as large as the key range, each key
 * owns its own array. With a pool of one, every key shares that array and missed reports a key
 * change. Otherwise keys map to pool indices through SlotNode entries, recycling one via lruList
 * once the pool is full. The reset methods apply only to the first mode, and release leaves the
 * object unusable.
 */
public class LruIntArrayCache {
	static AppearanceApplier appearanceApplier;
	static ArchiveCache lookupArchive;
	int capacity;
	/**
	 * Indexed by key up to capacity. In direct mode emptySlot only marks a key as seen; otherwise
	 * each entry holds the key's node or null.
	 */
	SlotNode[] slots;
	int size;
	int[][] arrays;
	int nextFreeSlot = 0;
	/**
	 * The last key served in single-array mode, in the same multiplied form used when reading it.
	 */
	int lastKey = 1288866961;
	static SlotNode emptySlot = new SlotNode(0, 0);
	NodeLinkedList lruList = new NodeLinkedList();
	public boolean missed = false;

	/**
	 * Valid only when the pool matches the key range, and throws otherwise. Marking every slot as
	 * seen means later gets report no miss. The pool itself is returned, not a copy.
	 */
	public final int[][] resetAll() {
		if (size * -1084986537 != 1013246841 * capacity)
			throw new RuntimeException();
		for (int i = 0; i < -1084986537 * size; i++)
			slots[i] = emptySlot;
		return arrays;
	}

	/**
	 * After this any get or reset throws, because slots, arrays and lruList are null.
	 */
	final void release(byte i) {
		for (int index = 0; index < -1084986537 * size; index++) {
			arrays[index] = null;
		}
		slots = null;
		arrays = null;
		lruList.clearList((byte) 40);
		lruList = null;
	}

	public final int[] getArray(int key, byte i) {
		if (1013246841 * capacity == size * -1084986537) {
			// Only the first access to a key misses, because the slot is marked right after.
			missed = slots[key] == null;
			slots[key] = emptySlot;
			return arrays[key];
		}
		if (-1084986537 * size == 1) {
			// Example: keys 4, 4, 7 give missed false, true on the second and third calls; the
			// first depends on the initial lastKey.
			missed = lastKey * -765113457 != key;
			lastKey = -1288866961 * key;
			return arrays[0];
		}
		SlotNode slot = slots[key];
		if (slot == null) {
			missed = true;
			// All pool indices are handed out, so the node taken from lruList gives up its array
			// and its old key's slot is cleared, making that key miss next time.
			if (-1150128525 * nextFreeSlot >= size * -1084986537) {
				// All arrays in use: take over the array of the least recently used key
				SlotNode old = (SlotNode) lruList.getFirstNode((byte) -39);
				slot = new SlotNode(key, 2027774847 * old.scaledY);
				slots[1814514969 * old.scaledX] = null;
				old.unlink(1797153259);
			} else {
				// Takes the next never-used pool index and advances the counter.
				slot = new SlotNode(key, nextFreeSlot * -1150128525);
				nextFreeSlot += 563799739;
			}
			slots[key] = slot;
		} else
			missed = false;
		// Every hit or fill re-adds the node to lruList, and eviction takes its victim from that
		// list.
		lruList.addFirst(slot, -725870853);
		return arrays[slot.scaledY * 2027774847];
	}

	/**
	 * The pool has _size arrays of length index; the slot table covers _capacity keys.
	 */
	LruIntArrayCache(int _size, int _capacity, int index) {
		capacity = 467046089 * _capacity;
		size = 93040743 * _size;
		arrays = new int[-1084986537 * size][index];
		slots = new SlotNode[1013246841 * capacity];
	}

	/**
	 * Same lookup as getArray; only the list arguments differ.
	 */
	public final int[] getArrayByKey(int key) {
		if (1013246841 * capacity == size * -1084986537) {
			missed = slots[key] == null;
			slots[key] = emptySlot;
			return arrays[key];
		}
		if (-1084986537 * size == 1) {
			missed = lastKey * -765113457 != key;
			lastKey = -1288866961 * key;
			return arrays[0];
		}
		SlotNode slot = slots[key];
		if (slot == null) {
			missed = true;
			if (-1150128525 * nextFreeSlot >= size * -1084986537) {
				SlotNode old = (SlotNode) lruList.getFirstNode((byte) -16);
				slot = new SlotNode(key, 2027774847 * old.scaledY);
				slots[1814514969 * old.scaledX] = null;
				old.unlink(-1239539927);
			} else {
				slot = new SlotNode(key, nextFreeSlot * -1150128525);
				nextFreeSlot += 563799739;
			}
			slots[key] = slot;
		} else
			missed = false;
		lruList.addFirst(slot, 1179593407);
		return arrays[slot.scaledY * 2027774847];
	}

	public final int[] getArrayByKeyAlt(int key) {
		if (1013246841 * capacity == size * -1084986537) {
			missed = slots[key] == null;
			slots[key] = emptySlot;
			return arrays[key];
		}
		if (-1084986537 * size == 1) {
			missed = lastKey * -765113457 != key;
			lastKey = -1288866961 * key;
			return arrays[0];
		}
		SlotNode slot = slots[key];
		if (slot == null) {
			missed = true;
			if (-1150128525 * nextFreeSlot >= size * -1084986537) {
				SlotNode old = (SlotNode) lruList.getFirstNode((byte) -13);
				slot = new SlotNode(key, 2027774847 * old.scaledY);
				slots[1814514969 * old.scaledX] = null;
				old.unlink(1886249432);
			} else {
				slot = new SlotNode(key, nextFreeSlot * -1150128525);
				nextFreeSlot += 563799739;
			}
			slots[key] = slot;
		} else
			missed = false;
		lruList.addFirst(slot, 1181576213);
		return arrays[slot.scaledY * 2027774847];
	}

	/**
	 * Same as resetAll, including the exception outside direct mode.
	 */
	public final int[][] resetAllCopy(byte i) {
		if (size * -1084986537 != 1013246841 * capacity)
			throw new RuntimeException();
		for (int index = 0; index < -1084986537 * size; index++)
			slots[index] = emptySlot;
		return arrays;
	}

	public final int[][] resetAllSecond() {
		if (size * -1084986537 != 1013246841 * capacity)
			throw new RuntimeException();
		for (int i = 0; i < -1084986537 * size; i++)
			slots[i] = emptySlot;
		return arrays;
	}

	public final int[][] resetAllThird() {
		if (size * -1084986537 != 1013246841 * capacity)
			throw new RuntimeException();
		for (int i = 0; i < -1084986537 * size; i++)
			slots[i] = emptySlot;
		return arrays;
	}

	public static ArchiveCache archive;

	public static AppearanceApplier applier;

	static final void sendStringPacket(ScriptStack script, byte i) {
		// Pops one string from the object stack.
		String string = (String) script.objectStack[(script.objectStackPointer -= 1359623063) * 2010348583];
		OutgoingPacket reportAbuseC2Sender = AnimatedObject
				.createBufferedStream(PacketType.SEND_STRING, client.connection.cipher, 593920258);
		// The length byte counts one more than the string's characters, e.g. "hello" writes 6
		// before the string.
		reportAbuseC2Sender.buffer.writeByte(string.length() + 1, -1672977943);
		reportAbuseC2Sender.buffer.writeString(string, (byte) 5);
		// Appended to the end of the connection's outgoing queue.
		client.connection.addPacketLast(reportAbuseC2Sender, -2121149354);
	}
}
