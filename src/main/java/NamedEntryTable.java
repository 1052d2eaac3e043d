/**
 * Keeps NamedEntry objects reachable in two ways: by slot index in an array, and by name through a
 * LinkedNodeTable keyed by the NameHasher hash of the name. A hash lookup walks the chain returned
 * by findNode and continueSearch and compares names exactly, so colliding hashes still resolve
 * correctly. put keeps a name bound to a single slot, replaces whatever occupied the slot, and
 * grows both structures together by doubling.
 */
public class NamedEntryTable {
	LinkedNodeTable linkedNodeTable;
	NamedEntry[] entries;
	NameHasher hasher;

	/**
	 * findByName, findEntryByName, lookupByName and getByName share this logic. Each returns null
	 * when no entry on the chain has exactly this name.
	 */
	public NamedEntry findByName(String name) {
		long key = hasher.hash(name, -1588140008);
		for (NamedEntry entry = (NamedEntry) linkedNodeTable
				.findNode(key); entry != null; entry = (NamedEntry) linkedNodeTable
				.continueSearch(-124293854)) {
			if (entry.name.equals(name))
				return entry;
		}
		return null;
	}

	public NamedEntry getAt(int index, byte unused) {
		// Indexes past the array yield null rather than an exception.
		if (index >= entries.length)
			return null;
		return entries[index];
	}

	public NamedEntry findEntryByName(String name, byte unused) {
		long key = hasher.hash(name, -1229066013);
		for (NamedEntry entry = (NamedEntry) linkedNodeTable
				.findNode(key); entry != null; entry = (NamedEntry) linkedNodeTable
				.continueSearch(145940953)) {
			if (entry.name.equals(name))
				return entry;
		}
		return null;
	}

	void removeAt(int index, int unused) {
		NamedEntry entry = getAt(index, (byte) 25);
		if (entry != null) {
			// Unlinks the entry from its hash chain and clears the array slot recorded in the
			// entry itself.
			entry.unlink(-1874838132);
			entries[584070903 * entry.slot] = null;
		}
	}

	public void put(int index, String name, NamedEntry entry, int unused) {
		NamedEntry existing = findEntryByName(name, (byte) 54);
		// Reusing a name at a different slot throws, with the name as the message. Re-putting the
		// same name at the same slot is allowed and replaces the entry.
		if (null != existing && index != 584070903 * existing.slot)
			throw new IllegalArgumentException(name);
		// Clears any previous occupant of the slot before the new entry is stored.
		removeAt(index, -288135483);
		if (index >= entries.length) {
			int capacity;
			// double the capacity until the index fits
			for (capacity = entries.length; index >= capacity; capacity += capacity) {
				/* empty */
			}
			// The hash table is rebuilt at the new capacity. Old entries are reinserted under the
			// key stored on each node, not rehashed from their names.
			linkedNodeTable = new LinkedNodeTable(capacity);
			for (int j = 0, count = entries.length; j < count; j++) {
				NamedEntry old = entries[j];
				if (null != old)
					linkedNodeTable.put(old,
							1832417172778761211L * ((RSBitsBuffer) old).key);
			}
			NamedEntry[] grown = new NamedEntry[capacity];
			for (int j = 0, count = entries.length; j < count; j++)
				grown[j] = entries[j];
			entries = grown;
		}
		entry.slot = 435514055 * index;
		entry.name = name;
		linkedNodeTable.put(entry, hasher.hash(name, -1706448596));
		entries[index] = entry;
	}

	public NamedEntry lookupByName(String name) {
		long key = hasher.hash(name, -2056478506);
		for (NamedEntry entry = (NamedEntry) linkedNodeTable
				.findNode(key); entry != null; entry = (NamedEntry) linkedNodeTable
				.continueSearch(-75373628)) {
			if (entry.name.equals(name))
				return entry;
		}
		return null;
	}

	/**
	 * Rounds size up to a power of two: 10 becomes 16, and 0 or 1 become 1.
	 */
	public NamedEntryTable(int size, NameHasher hasher) {
		int capacity;
		for (capacity = 1; capacity < size; capacity += capacity) {
			/* empty */
		}
		linkedNodeTable = new LinkedNodeTable(capacity);
		entries = new NamedEntry[capacity];
		this.hasher = hasher;
	}

	public NamedEntry getByName(String name) {
		long key = hasher.hash(name, -1793658079);
		for (NamedEntry entry = (NamedEntry) linkedNodeTable
				.findNode(key); null != entry; entry = (NamedEntry) linkedNodeTable
				.continueSearch(-1317461097)) {
			if (entry.name.equals(name))
				return entry;
		}
		return null;
	}

	void clearAt(int index) {
		NamedEntry entry = getAt(index, (byte) 59);
		if (null != entry) {
			entry.unlink(-889019715);
			entries[584070903 * entry.slot] = null;
		}
	}

	/**
	 * Builds a new array on each call, in the order south, north, west, east, up, down.
	 */
	public static Direction[] getDirections(byte unused) {
		return (new Direction[] { Direction.SOUTH, Direction.NORTH,
				Direction.WEST, Direction.EAST, Direction.UP,
				Direction.DOWN });
	}

	/**
	 * Returns 0 when mode is not the current game mode id. Otherwise returns 1 if the low bit of
	 * flags is clear and 2 if it is set.
	 */
	static byte getFacingState(int mode, int flags, byte unused) {
		if (GameMode.current.id * -1589220991 != mode)
			return (byte) 0;
		if ((flags & 1) == 0)
			return (byte) 1;
		return (byte) 2;
	}

	public static MapRegion getDefaultSound(int unused) {
		return LookupLoader.currentSelection;
	}

	static final void opCharAt(ScriptStack stack, int unused) {
		stack.intStackPointer -= -1048179738;
		int stringId = stack.intStack[stack.intStackPointer * 857676603];
		int charIndex = stack.intStack[stack.intStackPointer * 857676603 + 1];
		// Overwrites the operand slots with the character at charIndex from the string entry's
		// secondaryChars, stored as an int.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ((StringTables.stringTable
				.getEntry(stringId, (byte) 53)).secondaryChars[charIndex]);
	}

	static String readBoundedString(RSByteBuffer buffer, int max, int unused) {
		try {
			int length = buffer.readVarInt((byte) 101);
			// The length read from the buffer is capped at max. For example, 300 with a max of 80
			// decodes 80 bytes.
			if (length > max)
				length = max;
			byte[] bytes = new byte[length];
			// Advances the buffer position by the count returned from the decoder, which can
			// differ from length.
			buffer.position += (CacheEntryCodec.huffmanCodec
					.decodeTreeRange(buffer.data, buffer.position * -463893485, bytes, 0, length,
							1217640428) * -1614012901);
			return StatCondition.readCp1252String(bytes, 0, length, (byte) 73);
		} catch (Exception exception) {
			// Any failure during reading or decoding yields this fixed fallback string instead of
			// propagating.
			return "Cabbage";
		}
	}
}
