/**
 * Named group that keeps its entries in a CircularNodeList ordered by height, with size counting
 * them in scaled form. When its last entry expires, the group removes itself and is recorded in
 * CameraState.
 */
public class EntryGroup extends CacheableNode
{
	String name;
	CircularNodeList entries;
	int size;

	/**
	 * Unlinks the entry first so it is never in two lists, then inserts it before the first entry
	 * that compareGroup accepts. It returns false when that is the very first entry and true for a
	 * later one. When the entry is appended instead, it returns true only if the list was empty.
	 */
	boolean insertEntry(GroupedEntry entry, int i) {
		boolean first = true;
		entry.unlink2(-2005182205);

		GroupedEntry current = (GroupedEntry) entries
				.first((byte)0);
		while (current != null) {
			if (SpotAnimInstance.compareGroup(entry.height
                    * -810816209, current.height * -810816209, (byte) 0)) {
				SceneObjectSpawn.insertNodeBefore(entry, current, 1895882547);
				size += 442628153;
				return !first;
			}
			current = (GroupedEntry) entries.nextCursorAndStep(1490578632);
			first = false;
		}
		entries.enqueue(entry, 1721352031);
		size += 442628153;
		return first;
	}

	EntryGroup(String string) {
		super();
		name = string;
		entries = new CircularNodeList();
	}

	boolean expireEntry(GroupedEntry entry, int i) {
		int firstKey = peekFirstKey((byte)0);
		entry.unlink2(-269896255);
		size -= 442628153;
		// An empty group detaches itself, lowers the entity count, stores itself under the entry's
		// expiry and returns false.
		if (-750488055 * size == 0) {
			unlink(536015590);
			unlink2(-265474580);
			CameraState.entityCount -= 1124827769;
			CameraState.entityMap.put(this, 8864691501886985765L * entry.expiry);
			return false;
		}
		// Otherwise the result is true only if the removal changed the first key.
		if (firstKey != peekFirstKey((byte)0))
			return true;
		return false;
    }

	int peekFirstKey(byte i) {
		// An empty list's head links to itself, which gives -1.
		if (entries.head.previous != entries.head)
			return ((GroupedEntry) entries.head.previous).height
                    * -810816209;
		return -1;
    }

	int getFirstKey() {
		if (entries.head.previous != entries.head)
			return ((GroupedEntry) entries.head.previous).height
                    * -810816209;
		return -1;
	}
}
