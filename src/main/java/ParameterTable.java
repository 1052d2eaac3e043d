/**
 * Holds a table definition read from an RSByteBuffer in three parts. The first is a list of
 * entries kept in parallel columns: an optional long, an optional name, a slot type, a packed int
 * and an extra int per entry. The second is a list of long/string pairs used as a stack, and the
 * third is a LinkedNodeTable that maps an index to a single int, long or string value.
 * readDefinition and its three copies fill all three parts and then call recomputeSlots, which
 * marks the entry with the highest slot type and may record a second entry of type 125;
 * appendEntry, removeEntry and setSlotType keep those two markers current. hasLongValues and
 * hasStringValues, set from the stream's flag byte, decide which columns exist and which values
 * appends and pushes accept. Counts, markers and node values are read by multiplying the stored
 * field with a fixed constant, and every use repeats that product; the static methods at the end
 * work on the ScriptStack and global client state, not on an instance.
 */
public class ParameterTable {
	/**
	 * Stack column of longs, parallel to stackStrings; allocated only when hasLongValues is set,
	 * and set to null by removeStackTop when the stack empties.
	 */
	long[] stackLongs;
	/**
	 * Set from bit 1 of the flag byte and never cleared by the readers; when set, every appended
	 * or pushed long must be greater than zero, and when clear it must be zero or less, otherwise
	 * a RuntimeException is thrown.
	 */
	boolean hasLongValues;
	/**
	 * Stack length, read everywhere as 512768543 * stackSize; pushes and removals adjust it by
	 * 504053281 with opposite signs. It comes from one unsigned byte, so a read stack holds at
	 * most 255 items.
	 */
	public int stackSize;
	/**
	 * Growth step: appendEntry and the push methods resize to this plus the current count, so
	 * capacity grows five at a time, for example 0, 5, 10.
	 */
	static final int initialCapacity = 5;
	/**
	 * Read from the stream as an int and stored multiplied by -347537351; nothing in this class
	 * reads it back.
	 */
	int headerValueA = 0;
	/**
	 * Name column, one per entry, searched by the indexOf methods and ordered by getSortedIndices;
	 * null when hasStringValues is clear.
	 */
	public String[] entryNames;
	/**
	 * Read as an int and stored scaled; for stream versions 3 and below a nonzero value gets a
	 * fixed offset added, and the constructor sets it to zero before reading.
	 */
	int headerValueB;
	public boolean flag;
	public byte byteA;
	public byte byteB;
	/**
	 * Marker for a second entry whose slot type is 125, read as -419584479 * freeSlotHead;
	 * recomputeSlots sets it, and setSlotType checks it before letting the firstFreeSlot entry's
	 * type change.
	 */
	public int freeSlotHead;
	public byte byteC;
	/**
	 * Set from bit 2 of the flag byte; when set, every appended or pushed string must be
	 * non-empty, and when clear it must be null or empty, or a RuntimeException is thrown.
	 */
	boolean hasStringValues;
	/**
	 * Long column, one per entry, parallel to entryNames, slotTypes, packedValues and extraValues;
	 * all five shift together in removeEntry and regrow together in resizeLongArrays.
	 */
	long[] entryLongs;
	/**
	 * Per-entry type byte; recomputeSlots overwrites the highest one with 126, and setSlotType
	 * refuses to store 126 or 127.
	 */
	public byte[] slotTypes;
	/**
	 * Cached order of entry indices by name, built on demand by getSortedIndices and set to null
	 * by appendEntry and removeEntry so that it is rebuilt after any change.
	 */
	int[] sortedIndices;
	/**
	 * Per-entry int holding bit fields; readers take bits shift..width and setPackedIntField
	 * replaces bits offset..width. Read from the stream only for versions 2 and up.
	 */
	int[] packedValues;
	/**
	 * Per-entry int read as an unsigned short for versions 5 and up, set to zero for older
	 * streams, and supplied by the caller in appendEntry.
	 */
	public int[] extraValues;
	/**
	 * Index of the entry with the highest slot type, read as -2048793661 * firstFreeSlot;
	 * recomputeSlots sets it and rewrites that entry's type to 126.
	 */
	public int firstFreeSlot;
	public byte byteD;
	public static final byte SLOT_NONE = -1;
	static final byte SLOT_CLEAR = 0;
	public int entryCount;
	public String[] stackStrings;
	/**
	 * Sparse values keyed by index, each node an IntNode, LongEntry or ObjectNode; a setter of one
	 * kind unlinks a node of another kind under the same index. The first setter creates it with
	 * LinkedNodeTable(4), and the readers size it from the stream's field count.
	 */
	LinkedNodeTable fields;
	/**
	 * setSlotType never accepts 126 or 127; the code itself writes 126 only in appendEntry and
	 * recomputeSlots, and 125 is the type recomputeSlots tracks in freeSlotHead.
	 */
	static final byte TYPE_LOCKED = 127;
	static final byte TYPE_FREE = 126;
	static final byte TYPE_MAX = 125;
	/**
	 * Name string read from the stream header; null until readDefinition runs.
	 */
	public String label = null;
	long lastLong;
	// The group key an EffectSet must carry to apply here, read with -3649666558201224037L. The code
	// doesn't show where it is set.
	long key;

	/**
	 * Replaces bits offset through width of the int stored under index, leaving the other bits
	 * untouched, and returns false only when those bits already hold the new value. width is the
	 * position of the top bit, not a count: offset 4 and width 7 give fieldMask 0xF0, so value
	 * 0x1F becomes 0x1F0 after the shift and 0xF0 after masking, losing its high bit.
	 */
	boolean setBitField(int index, int value, int offset, int width) {
		int lowMask = (1 << offset) - 1;
		// Width 31 needs its own case because Java masks shift distances to five bits, so 1 << 32
		// is 1 and the mask would be 0 instead of all bits.
		int highMask = 31 == width ? -1 : (1 << 1 + width) - 1;
		int fieldMask = highMask ^ lowMask;
		value <<= offset;
		value &= fieldMask;
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof IntNode) {
					IntNode intEntry = (IntNode) entry;
					// The stored int is read through 958253613 and written through 477304229; the
					// two writes below first clear the field bits, then OR in the new ones.
					if (value == (958253613 * intEntry.timeout & fieldMask)) return false; else {
						IntNode intEntryCopy = intEntry;
						intEntry.timeout = 477304229 * (958253613 * intEntryCopy.timeout & ~fieldMask);
						IntNode intEntryCopy2 = intEntry;
						intEntry.timeout = (intEntryCopy2.timeout * 958253613 | value) * 477304229;
						return true;
					}
				}
				// A node of another kind under this index is dropped. The new IntNode then holds
				// only the shifted field bits, and all other bits are zero.
				entry.unlink(-369074524);
			}
		} else fields = new LinkedNodeTable(4);
		// With no table, one is created first; either way the index gets a fresh IntNode built
		// from the shifted, masked field bits.
		fields.put(new IntNode(value), index);
		return true;
	}

	/**
	 * Appends a long/string pair to the stack after the same checks appendEntry makes: an empty
	 * string counts as null, and the long's sign and the string's presence must match
	 * hasLongValues and hasStringValues. The item goes at position stackSize, so the stack keeps
	 * insertion order.
	 */
	void pushEntry(long value, String stringValue) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != value > 0L) throw new RuntimeException("");
		if (hasStringValues != (stringValue != null)) throw new RuntimeException("");
		// Grows only when a column that is about to be written is missing or full, to
		// initialCapacity plus the current size; a stack of 5 items grows to 10.
		if (value > 0L && (stackLongs == null || 512768543 * stackSize >= stackLongs.length) || stringValue != null && (stackStrings == null || 512768543 * stackSize >= stackStrings.length)) growArrays((initialCapacity + 512768543 * stackSize), 456253832);
		if (stackLongs != null) stackLongs[512768543 * stackSize] = value;
		if (stackStrings != null) stackStrings[512768543 * stackSize] = stringValue;
		// removeStackTop applies the same constant with the opposite sign.
		stackSize -= 504053281;
	}

	/**
	 * Reallocates the enabled stack columns at size and copies the first stackSize items over; a
	 * column whose flag is clear is left alone.
	 */
	void growArrays(int size, int unused) {
		if (hasLongValues) {
			// Java evaluates arguments left to right, so the first argument is still the old array
			// when the third one replaces the field with the new one.
			if (stackLongs != null) ArrayUtil.copyLongs(stackLongs, 0, stackLongs = new long[size], 0, stackSize * 512768543); else stackLongs = new long[size];
		}
		if (hasStringValues) {
			if (stackStrings != null) ArrayUtil.copyStrings(stackStrings, 0, stackStrings = new String[size], 0, stackSize * 512768543); else stackStrings = new String[size];
		}
	}

	/**
	 * Linear, case-sensitive search of entryNames that returns the first matching index; null or
	 * empty input returns -1 without searching.
	 */
	public int indexOfString(String string, byte unused) {
		if (string == null || string.length() == 0) return -1;
		for (int entryIndex = 0; entryIndex < entryCount * 39142093; entryIndex++) {
			if (entryNames[entryIndex].equals(string)) return entryIndex;
		}
		return -1;
	}

	/**
	 * Returns bits shift through width of packedValues[index], moved down to bit 0: the mask keeps
	 * bits 0..width and the shift drops the lower ones. With shift 4 and width 7, 0x1234 gives
	 * 0x34 >>> 4 = 3. index is not checked against entryCount.
	 */
	public int getBitField(int index, int shift, int width, int unused) {
		int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Returns the whole stored int, or null when there is no table, no node, or a node of another
	 * kind.
	 */
	public Integer getIntValue(int index, byte unused) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof IntNode) return new Integer(958253613 * ((IntNode) entry).timeout);
		return null;
	}

	/**
	 * Like getIntValue, but returns only bits shift..width, using the same mask as getBitField.
	 */
	public Integer getBitFieldInt(int index, int shift, int width, byte unused) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof IntNode) {
			int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
			return new Integer((958253613 * ((IntNode) entry).timeout & mask) >>> shift);
		}
		return null;
	}

	/**
	 * Changes an entry's slot type and rebuilds the markers, returning index on change and -1
	 * otherwise. Types 126 and 127 are refused, an unchanged type is refused, and the
	 * firstFreeSlot entry may change only while freeSlotHead names an entry whose type is 125 or
	 * more.
	 */
	int setSlotType(int index, byte type) {
		if (126 != type && 127 != type) {
			if (index == firstFreeSlot * -2048793661 && (-1 == freeSlotHead * -419584479 || slotTypes[freeSlotHead * -419584479] < 125)) return -1;
			if (slotTypes[index] == type) return -1;
			slotTypes[index] = type;
			// The change may move which entry holds the highest type, so both markers are rebuilt.
			recomputeSlots((byte) -70);
			return index;
		} else return -1;
	}

	/**
	 * Returns the ObjectNode's value as a String, or null when there is no table, no node, or a
	 * node of another kind.
	 */
	public String getStringValue(int index, int unused) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof ObjectNode) return (String) ((ObjectNode) entry).value;
		return null;
	}

	/**
	 * Removes the stack item at index by shifting later items down one place; when the last item
	 * goes, both columns are set to null and the next push reallocates them.
	 */
	void removeStackTop(int index) {
		stackSize -= -504053281;
		if (512768543 * stackSize == 0) {
			stackLongs = null;
			stackStrings = null;
		} else {
			// The copy moves the new size minus index items: with 4 items, removing index 1 leaves
			// 3 and moves items 2 and 3 down.
			if (stackLongs != null) ArrayUtil.copyLongs(stackLongs, index + 1, stackLongs, index, 512768543 * stackSize - index);
			if (stackStrings != null) ArrayUtil.copyStrings(stackStrings, 1 + index, stackStrings, index, stackSize * 512768543 - index);
		}
	}

	/**
	 * Adds an entry at the end of the parallel columns. The long and string pass the same checks
	 * as pushEntry, and the new entry gets packed bits 0 and the given extra value. If no entry is
	 * marked yet, this one becomes firstFreeSlot with type 126; otherwise its type is 0.
	 */
	void appendEntry(long longValue, String stringValue, int extra, int unused) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != longValue > 0L) throw new RuntimeException("");
		if (hasStringValues != (stringValue != null)) throw new RuntimeException("");
		// Grows every column through resizeLongArrays to initialCapacity plus the count, but only
		// when a long or name column that is about to be written is missing or full.
		if (longValue > 0L && (entryLongs == null || 39142093 * entryCount >= entryLongs.length) || stringValue != null && (entryNames == null || 39142093 * entryCount >= entryNames.length)) resizeLongArrays((initialCapacity + 39142093 * entryCount), -717215980);
		if (entryLongs != null) entryLongs[39142093 * entryCount] = longValue;
		if (entryNames != null) entryNames[entryCount * 39142093] = stringValue;
		// firstFreeSlot reading -1 means no entry is marked; firstFreeSlot is then set from
		// entryCount, the index the new entry takes.
		if (firstFreeSlot * -2048793661 == -1) {
			firstFreeSlot = 1415882287 * entryCount;
			slotTypes[39142093 * entryCount] = 126;
		} else slotTypes[entryCount * 39142093] = 0;
		packedValues[39142093 * entryCount] = 0;
		extraValues[entryCount * 39142093] = extra;
		entryCount -= 1669301755;
		// Clears the name-order cache, since the new name is not in it.
		sortedIndices = null;
	}

	/**
	 * Removes the entry at index from every column, throwing a RuntimeException when index is
	 * negative or not below the count. Emptying the table drops all columns and resets both
	 * markers; otherwise later entries shift down one place, and the markers are rebuilt only when
	 * the removed entry was one of them.
	 */
	void removeEntry(int index, int unused) {
		if (index >= 0 && index < 39142093 * entryCount) {
			entryCount -= -1669301755;
			sortedIndices = null;
			if (entryCount * 39142093 == 0) {
				entryLongs = null;
				entryNames = null;
				slotTypes = null;
				packedValues = null;
				extraValues = null;
				firstFreeSlot = -1487512811;
				freeSlotHead = -1356291553;
			} else {
				// Each copy moves count - index items from index + 1, with the count already
				// reduced: removing index 1 of 4 moves items 2 and 3.
				ArrayUtil.copyBytes(slotTypes, index + 1, slotTypes, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(packedValues, 1 + index, packedValues, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(extraValues, index + 1, extraValues, index, entryCount * 39142093 - index);
				if (entryLongs != null) ArrayUtil.copyLongs(entryLongs, 1 + index, entryLongs, index, 39142093 * entryCount - index);
				if (entryNames != null) ArrayUtil.copyStrings(entryNames, index + 1, entryNames, index, 39142093 * entryCount - index);
				// Markers that point at other entries are left as stored.
				if (-2048793661 * firstFreeSlot == index || index == freeSlotHead * -419584479) recomputeSlots((byte) -88);
			}
		} else throw new RuntimeException("");
	}

	/**
	 * Same bit-field update as setBitField: returns false when bits offset..width already match,
	 * and true after a change or after creating the node.
	 */
	boolean setBitFieldChecked(int index, int value, int offset, int width, int unused) {
		int lowMask = (1 << offset) - 1;
		int highMask = 31 == width ? -1 : (1 << 1 + width) - 1;
		int fieldMask = highMask ^ lowMask;
		value <<= offset;
		value &= fieldMask;
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof IntNode) {
					IntNode intEntry = (IntNode) entry;
					if (value == (958253613 * intEntry.timeout & fieldMask)) return false; else {
						IntNode intEntryCopy = intEntry;
						intEntry.timeout = 477304229 * (958253613 * intEntryCopy.timeout & ~fieldMask);
						IntNode intEntryCopy2 = intEntry;
						intEntry.timeout = (intEntryCopy2.timeout * 958253613 | value) * 477304229;
						return true;
					}
				}
				// A LongEntry or ObjectNode under this index is unlinked, and an IntNode holding
				// only the field bits takes its place.
				entry.unlink(-253978629);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new IntNode(value), index);
		return true;
	}

	/**
	 * Same checks, growth rule and placement as pushEntry.
	 */
	void pushEntryUnchecked(long value, String stringValue, int unused) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != value > 0L) throw new RuntimeException("");
		if (hasStringValues != (stringValue != null)) throw new RuntimeException("");
		if (value > 0L && (stackLongs == null || 512768543 * stackSize >= stackLongs.length) || stringValue != null && (stackStrings == null || 512768543 * stackSize >= stackStrings.length)) growArrays((initialCapacity + 512768543 * stackSize), 1866373389);
		if (stackLongs != null) stackLongs[512768543 * stackSize] = value;
		if (stackStrings != null) stackStrings[512768543 * stackSize] = stringValue;
		stackSize -= 504053281;
	}

	/**
	 * Same shifting and emptying as removeStackTop.
	 */
	void removeStackAt(int index, int unused) {
		stackSize -= -504053281;
		if (512768543 * stackSize == 0) {
			stackLongs = null;
			stackStrings = null;
		} else {
			if (stackLongs != null) ArrayUtil.copyLongs(stackLongs, index + 1, stackLongs, index, 512768543 * stackSize - index);
			if (stackStrings != null) ArrayUtil.copyStrings(stackStrings, 1 + index, stackStrings, index, stackSize * 512768543 - index);
		}
	}

	/**
	 * Same rules and result as setSlotType.
	 */
	int setSlotTypeChecked(int index, byte type, short unused) {
		if (126 != type && 127 != type) {
			if (index == firstFreeSlot * -2048793661 && (-1 == freeSlotHead * -419584479 || slotTypes[freeSlotHead * -419584479] < 125)) return -1;
			if (slotTypes[index] == type) return -1;
			slotTypes[index] = type;
			recomputeSlots((byte) -111);
			return index;
		} else return -1;
	}

	/**
	 * Writes bits offset..width of packedValues[index] and returns index, or -1 when those bits
	 * already hold the value. Bits of value outside the field are dropped: offset 0, width 3 and
	 * value 20 store 4. Unlike setSlotType, it touches neither the markers nor the name cache.
	 */
	int setPackedIntField(int index, int value, int offset, int width, int unused) {
		int lowMask = (1 << offset) - 1;
		int highMask = width == 31 ? -1 : (1 << 1 + width) - 1;
		int fieldMask = highMask ^ lowMask;
		value <<= offset;
		value &= fieldMask;
		int packed = packedValues[index];
		if (value == (packed & fieldMask)) return -1; else {
			packed &= ~fieldMask;
			packedValues[index] = packed | value;
			return index;
		}
	}

	/**
	 * Stores a whole int for index and returns false only when an IntNode already holds that
	 * value; a node of another kind is unlinked and replaced.
	 */
	boolean setIntValue(int index, int value, int unused) {
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof IntNode) {
					IntNode intEntry = (IntNode) entry;
					if (value == intEntry.timeout * 958253613) return false; else {
						intEntry.timeout = value * 477304229;
						return true;
					}
				}
				entry.unlink(-1635661319);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new IntNode(value), index);
		return true;
	}

	/**
	 * Returns the long in the LongEntry for index, read through its multiplier, or null when the
	 * node is absent or of another kind.
	 */
	public Long getLongValue(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof LongEntry) return new Long(-8362910978024226079L * ((LongEntry) entry).longValue);
		return null;
	}

	/**
	 * Stores a long for index and returns false when a LongEntry already holds it; the field is
	 * written through -3446862425817743071L and read through -8362910978024226079L.
	 */
	boolean setLongValue(int index, long value) {
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof LongEntry) {
					LongEntry longEntry = (LongEntry) entry;
					if (-8362910978024226079L * longEntry.longValue == value) return false;
					longEntry.longValue = -3446862425817743071L * value;
					return true;
				}
				// A node of another kind under this index is unlinked before the new LongEntry is
				// put.
				entry.unlink(1859376739);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new LongEntry(value), index);
		return true;
	}

	/**
	 * Same lookup as getStringValue.
	 */
	public String getStringEntry(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof ObjectNode) return (String) ((ObjectNode) entry).value;
		return null;
	}

	/**
	 * Reads a definition in order: version byte, flag byte, header, entries, stack items and, from
	 * version 3, typed field values. A version outside 1..5 throws a RuntimeException whose
	 * message is the version number. Later versions only add data: 2 adds the packed int per
	 * entry, 3 the field block, 4 an extra header int, 5 the extra value per entry.
	 */
	void readDefinition(RSByteBuffer buffer, byte unused) {
		int version = buffer.readUnsignedByte();
		if (version >= 1 && version <= 5) {
			int flags = buffer.readUnsignedByte();
			// Flags only switch columns on here; a flag already set on this instance stays set
			// even when the stream's bit is clear.
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStringValues = true;
			// Columns whose flag is off are set to null, for both the entries and the stack.
			if (!hasLongValues) {
				entryLongs = null;
				stackLongs = null;
			}
			if (!hasStringValues) {
				entryNames = null;
				stackStrings = null;
			}
			headerValueA = buffer.readInt((byte) 2) * -347537351;
			headerValueB = buffer.readInt((byte) 2) * 1720691245;
			// For versions 3 and below, a nonzero headerValueB gets a fixed amount added to its
			// stored form; zero stays zero.
			if (version <= 3 && 1532769701 * headerValueB != 0) headerValueB += 628185376;
			// Both counts come from unsigned reads, so there are at most 65535 entries and 255
			// stack items.
			entryCount = buffer.readUnsignedShort(415461503) * -1669301755;
			stackSize = buffer.readUnsignedByte() * -504053281;
			label = buffer.readString(2010348583);
			// Versions 4 and up carry one more int, which is read only to skip it.
			if (version >= 4) buffer.readInt((byte) 2);
			flag = buffer.readUnsignedByte() == 1;
			// The four bytes arrive in the order A, B, D, C.
			byteA = buffer.readByte(-1900164759);
			byteB = buffer.readByte(103823157);
			byteD = buffer.readByte(746563183);
			byteC = buffer.readByte(-1668827233);
			// An existing array is kept when it is at least as long as the count; only short or
			// missing ones are replaced.
			if (39142093 * entryCount > 0) {
				if (hasLongValues && (entryLongs == null || entryLongs.length < entryCount * 39142093)) entryLongs = new long[entryCount * 39142093];
				if (hasStringValues && (entryNames == null || entryNames.length < entryCount * 39142093)) entryNames = new String[entryCount * 39142093];
				if (slotTypes == null || slotTypes.length < entryCount * 39142093) slotTypes = new byte[39142093 * entryCount];
				if (packedValues == null || packedValues.length < 39142093 * entryCount) packedValues = new int[39142093 * entryCount];
				if (extraValues == null || extraValues.length < entryCount * 39142093) extraValues = new int[39142093 * entryCount];
				for (int entryIndex = 0; entryIndex < entryCount * 39142093; entryIndex++) {
					if (hasLongValues) entryLongs[entryIndex] = buffer.readLong(-487955905);
					if (hasStringValues) entryNames[entryIndex] = buffer.readString((short) -1570);
					slotTypes[entryIndex] = buffer.readByte(740635523);
					// Before version 2, packedValues is not written, so a reused array keeps its
					// old contents while a new one holds zeros.
					if (version >= 2) packedValues[entryIndex] = buffer.readInt((byte) 2);
					if (version >= 5) extraValues[entryIndex] = buffer.readUnsignedShort(-896880227); else extraValues[entryIndex] = 0;
				}
				// Markers are rebuilt only when entries were read; with a count of zero they keep
				// their previous values.
				recomputeSlots((byte) -58);
			}
			if (stackSize * 512768543 > 0) {
				if (hasLongValues && (stackLongs == null || stackLongs.length < stackSize * 512768543)) stackLongs = new long[stackSize * 512768543];
				if (hasStringValues && (stackStrings == null || stackStrings.length < 512768543 * stackSize)) stackStrings = new String[stackSize * 512768543];
				for (int stackIndex = 0; stackIndex < 512768543 * stackSize; stackIndex++) {
					if (hasLongValues) stackLongs[stackIndex] = buffer.readLong(-2017057852);
					if (hasStringValues) stackStrings[stackIndex] = buffer.readString((short) 24885);
				}
			}
			// Each field starts with an int whose low 30 bits are the index and whose top two bits
			// are the kind: 0 int, 1 long, 2 string. Header 0x40000005 means a long for index 5.
			// Kind 3 reads no payload and adds nothing, so the next int is taken as the following
			// header.
			if (version >= 3) {
				int count = buffer.readUnsignedShort(2112117106);
				if (count > 0) {
					// A count of zero leaves fields as it was; otherwise a new table replaces it,
					// sized by nextPowerOfTwo below 16 and fixed at 16 from there on.
					fields = new LinkedNodeTable(count < 16 ? ClientHelpers.nextPowerOfTwo(count, (byte) 0) : 16);
					for (; count-- > 0; ) {
						int packed = buffer.readInt((byte) 2);
						int slot = packed & 1073741823;
						int type = packed >>> 30;
						if (type == 0) {
							int intValue = buffer.readInt((byte) 2);
							fields.put(new IntNode(intValue), slot);
						} else if (1 == type) {
							long longValue = buffer.readLong(1883750687);
							fields.put(new LongEntry(longValue), slot);
						} else if (type == 2) {
							String stringValue = buffer.readString(2010348583);
							fields.put(new ObjectNode(stringValue), slot);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	/**
	 * Reallocates every entry column at size and copies the first entryCount items, the long and
	 * name columns only when their flags are set; same steps as resizeLongArrays.
	 */
	void resizeAll(int size) {
		if (hasLongValues) {
			if (entryLongs != null) ArrayUtil.copyLongs(entryLongs, 0, entryLongs = new long[size], 0, entryCount * 39142093); else entryLongs = new long[size];
		}
		if (hasStringValues) {
			if (entryNames != null) ArrayUtil.copyStrings(entryNames, 0, entryNames = new String[size], 0, 39142093 * entryCount); else entryNames = new String[size];
		}
		if (slotTypes != null) ArrayUtil.copyBytes(slotTypes, 0, slotTypes = new byte[size], 0, entryCount * 39142093); else slotTypes = new byte[size];
		if (packedValues != null) ArrayUtil.copyInts(packedValues, 0, packedValues = new int[size], 0, 39142093 * entryCount); else packedValues = new int[size];
		if (extraValues != null) ArrayUtil.copyInts(extraValues, 0, extraValues = new int[size], 0, 39142093 * entryCount); else extraValues = new int[size];
	}

	/**
	 * Same reallocation as growArrays.
	 */
	void resizeStack(int size) {
		if (hasLongValues) {
			if (stackLongs != null) ArrayUtil.copyLongs(stackLongs, 0, stackLongs = new long[size], 0, stackSize * 512768543); else stackLongs = new long[size];
		}
		if (hasStringValues) {
			if (stackStrings != null) ArrayUtil.copyStrings(stackStrings, 0, stackStrings = new String[size], 0, stackSize * 512768543); else stackStrings = new String[size];
		}
	}

	/**
	 * Stores a string for index: null becomes the empty string, and anything longer than 80
	 * characters is cut to its first 80, so a 100-character string keeps characters 0..79. Returns
	 * false only when an ObjectNode already holds an equal String.
	 */
	boolean setStringValue(int index, String string, int unused) {
		if (string == null) string = ""; else if (string.length() > 80) string = string.substring(0, 80);
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) entry;
					// An ObjectNode holding a String is unlinked, and a new node is put under a
					// key computed from the old node's key; any other node falls through, is
					// unlinked, and is replaced under index.
					if (stringEntry.object instanceof String) {
						if (string.equals(stringEntry.object)) return false;
						stringEntry.unlink(-1588178365);
						stringEntry.unlink(1880783001);
						fields.put(new ObjectNode(string), stringEntry.key * 1832417172778761211L);
						return true;
					}
				}
				entry.unlink(-148059514);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new ObjectNode(string), index);
		return true;
	}

	/**
	 * Same search as indexOfString.
	 */
	public int indexOfKey(String string) {
		if (string == null || string.length() == 0) return -1;
		for (int i = 0; i < entryCount * 39142093; i++) {
			if (entryNames[i].equals(string)) return i;
		}
		return -1;
	}

	/**
	 * Same search as indexOfString.
	 */
	public int indexOfName(String string) {
		if (string == null || string.length() == 0) return -1;
		for (int i = 0; i < entryCount * 39142093; i++) {
			if (entryNames[i].equals(string)) return i;
		}
		return -1;
	}

	/**
	 * Same extraction as getBitField.
	 */
	public int getPackedBits(int index, int shift, int width) {
		int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Same lookup as getLongValue.
	 */
	public Long getLongField(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof LongEntry) return new Long(-8362910978024226079L * ((LongEntry) entry).longValue);
		return null;
	}

	/**
	 * Same extraction as getBitField.
	 */
	public int getPackedBitsB(int index, int shift, int width) {
		int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Same extraction as getBitField.
	 */
	public int getPackedBitsC(int index, int shift, int width) {
		int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Same lookup as getIntValue.
	 */
	public Integer getIntField(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof IntNode) return new Integer(958253613 * ((IntNode) entry).timeout);
		return null;
	}

	/**
	 * Same extraction as getBitFieldInt.
	 */
	public Integer getBitFieldValue(int index, int shift, int width) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof IntNode) {
			int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
			return new Integer((958253613 * ((IntNode) entry).timeout & mask) >>> shift);
		}
		return null;
	}

	/**
	 * Same reallocation as growArrays.
	 */
	void resizeStringStack(int size) {
		if (hasLongValues) {
			if (stackLongs != null) ArrayUtil.copyLongs(stackLongs, 0, stackLongs = new long[size], 0, stackSize * 512768543); else stackLongs = new long[size];
		}
		if (hasStringValues) {
			if (stackStrings != null) ArrayUtil.copyStrings(stackStrings, 0, stackStrings = new String[size], 0, stackSize * 512768543); else stackStrings = new String[size];
		}
	}

	/**
	 * Same extraction as getBitField.
	 */
	public int getPackedBitsD(int index, int shift, int width) {
		int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
		return (packedValues[index] & mask) >>> shift;
	}

	/**
	 * Same lookup as getLongValue.
	 */
	public Long getLongEntry(int index, int unused) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof LongEntry) return new Long(-8362910978024226079L * ((LongEntry) entry).longValue);
		return null;
	}

	/**
	 * Same reading as readDefinition, step for step, including the version check and the field
	 * block.
	 */
	void readDefinitionB(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		if (version >= 1 && version <= 5) {
			int flags = buffer.readUnsignedByte();
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStringValues = true;
			if (!hasLongValues) {
				entryLongs = null;
				stackLongs = null;
			}
			if (!hasStringValues) {
				entryNames = null;
				stackStrings = null;
			}
			headerValueA = buffer.readInt((byte) 2) * -347537351;
			headerValueB = buffer.readInt((byte) 2) * 1720691245;
			if (version <= 3 && 1532769701 * headerValueB != 0) headerValueB += 628185376;
			entryCount = buffer.readUnsignedShort(1103542720) * -1669301755;
			stackSize = buffer.readUnsignedByte() * -504053281;
			label = buffer.readString(2010348583);
			if (version >= 4) buffer.readInt((byte) 2);
			flag = buffer.readUnsignedByte() == 1;
			byteA = buffer.readByte(-1712690779);
			byteB = buffer.readByte(-366661147);
			byteD = buffer.readByte(417242126);
			byteC = buffer.readByte(1122238586);
			if (39142093 * entryCount > 0) {
				if (hasLongValues && (entryLongs == null || entryLongs.length < entryCount * 39142093)) entryLongs = new long[entryCount * 39142093];
				if (hasStringValues && (entryNames == null || entryNames.length < entryCount * 39142093)) entryNames = new String[entryCount * 39142093];
				if (slotTypes == null || slotTypes.length < entryCount * 39142093) slotTypes = new byte[39142093 * entryCount];
				if (packedValues == null || packedValues.length < 39142093 * entryCount) packedValues = new int[39142093 * entryCount];
				if (extraValues == null || extraValues.length < entryCount * 39142093) extraValues = new int[39142093 * entryCount];
				for (int entryIndex = 0; entryIndex < entryCount * 39142093; entryIndex++) {
					if (hasLongValues) entryLongs[entryIndex] = buffer.readLong(1817355800);
					if (hasStringValues) entryNames[entryIndex] = buffer.readString((short) -10355);
					slotTypes[entryIndex] = buffer.readByte(-940310851);
					if (version >= 2) packedValues[entryIndex] = buffer.readInt((byte) 2);
					if (version >= 5) extraValues[entryIndex] = buffer.readUnsignedShort(-1404000858); else extraValues[entryIndex] = 0;
				}
				recomputeSlots((byte) -53);
			}
			if (stackSize * 512768543 > 0) {
				if (hasLongValues && (stackLongs == null || stackLongs.length < stackSize * 512768543)) stackLongs = new long[stackSize * 512768543];
				if (hasStringValues && (stackStrings == null || stackStrings.length < 512768543 * stackSize)) stackStrings = new String[stackSize * 512768543];
				for (int stackIndex = 0; stackIndex < 512768543 * stackSize; stackIndex++) {
					if (hasLongValues) stackLongs[stackIndex] = buffer.readLong(-425936984);
					if (hasStringValues) stackStrings[stackIndex] = buffer.readString((short) 7220);
				}
			}
			if (version >= 3) {
				int count = buffer.readUnsignedShort(-259341071);
				if (count > 0) {
					fields = new LinkedNodeTable(count < 16 ? ClientHelpers.nextPowerOfTwo(count, (byte) 0) : 16);
					for (; count-- > 0; ) {
						int packed = buffer.readInt((byte) 2);
						int slot = packed & 1073741823;
						int type = packed >>> 30;
						if (type == 0) {
							int intValue = buffer.readInt((byte) 2);
							fields.put(new IntNode(intValue), slot);
						} else if (1 == type) {
							long longValue = buffer.readLong(-1357459127);
							fields.put(new LongEntry(longValue), slot);
						} else if (type == 2) {
							String stringValue = buffer.readString(2010348583);
							fields.put(new ObjectNode(stringValue), slot);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	/**
	 * Same lookup as getStringValue.
	 */
	public String getStringField(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof ObjectNode) return (String) ((ObjectNode) entry).value;
		return null;
	}

	/**
	 * Same removal, bounds check and marker rule as removeEntry.
	 */
	void removeEntryAt(int index) {
		if (index >= 0 && index < 39142093 * entryCount) {
			entryCount -= -1669301755;
			sortedIndices = null;
			if (entryCount * 39142093 == 0) {
				entryLongs = null;
				entryNames = null;
				slotTypes = null;
				packedValues = null;
				extraValues = null;
				firstFreeSlot = -1487512811;
				freeSlotHead = -1356291553;
			} else {
				ArrayUtil.copyBytes(slotTypes, index + 1, slotTypes, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(packedValues, 1 + index, packedValues, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(extraValues, index + 1, extraValues, index, entryCount * 39142093 - index);
				if (entryLongs != null) ArrayUtil.copyLongs(entryLongs, 1 + index, entryLongs, index, 39142093 * entryCount - index);
				if (entryNames != null) ArrayUtil.copyStrings(entryNames, index + 1, entryNames, index, 39142093 * entryCount - index);
				if (-2048793661 * firstFreeSlot == index || index == freeSlotHead * -419584479) recomputeSlots((byte) -80);
			}
		} else throw new RuntimeException("");
	}

	/**
	 * Same removal, bounds check and marker rule as removeEntry.
	 */
	void removeEntryB(int index) {
		if (index >= 0 && index < 39142093 * entryCount) {
			entryCount -= -1669301755;
			sortedIndices = null;
			if (entryCount * 39142093 == 0) {
				entryLongs = null;
				entryNames = null;
				slotTypes = null;
				packedValues = null;
				extraValues = null;
				firstFreeSlot = -1487512811;
				freeSlotHead = -1356291553;
			} else {
				ArrayUtil.copyBytes(slotTypes, index + 1, slotTypes, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(packedValues, 1 + index, packedValues, index, entryCount * 39142093 - index);
				ArrayUtil.copyInts(extraValues, index + 1, extraValues, index, entryCount * 39142093 - index);
				if (entryLongs != null) ArrayUtil.copyLongs(entryLongs, 1 + index, entryLongs, index, 39142093 * entryCount - index);
				if (entryNames != null) ArrayUtil.copyStrings(entryNames, index + 1, entryNames, index, 39142093 * entryCount - index);
				if (-2048793661 * firstFreeSlot == index || index == freeSlotHead * -419584479) recomputeSlots((byte) -42);
			}
		} else throw new RuntimeException("");
	}

	/**
	 * Same checks, growth rule and placement as pushEntry.
	 */
	void pushLongEntry(long value, String stringValue) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != value > 0L) throw new RuntimeException("");
		if (hasStringValues != (stringValue != null)) throw new RuntimeException("");
		if (value > 0L && (stackLongs == null || 512768543 * stackSize >= stackLongs.length) || stringValue != null && (stackStrings == null || 512768543 * stackSize >= stackStrings.length)) growArrays((initialCapacity + 512768543 * stackSize), 1217157039);
		if (stackLongs != null) stackLongs[512768543 * stackSize] = value;
		if (stackStrings != null) stackStrings[512768543 * stackSize] = stringValue;
		stackSize -= 504053281;
	}

	/**
	 * Same checks, growth rule and placement as pushEntry.
	 */
	void pushLongEntryB(long value, String stringValue) {
		if (stringValue != null && stringValue.length() == 0) stringValue = null;
		if (hasLongValues != value > 0L) throw new RuntimeException("");
		if (hasStringValues != (stringValue != null)) throw new RuntimeException("");
		if (value > 0L && (stackLongs == null || 512768543 * stackSize >= stackLongs.length) || stringValue != null && (stackStrings == null || 512768543 * stackSize >= stackStrings.length)) growArrays((initialCapacity + 512768543 * stackSize), 1944795786);
		if (stackLongs != null) stackLongs[512768543 * stackSize] = value;
		if (stackStrings != null) stackStrings[512768543 * stackSize] = stringValue;
		stackSize -= 504053281;
	}

	/**
	 * Scans slotTypes once for the entry with the highest type, taking the first on ties because
	 * only a strictly larger type takes over. It stores that entry in firstFreeSlot and rewrites
	 * its type to 126. freeSlotHead gets a type-125 entry that is not the maximum: either a 125
	 * that was the running maximum when a larger type appeared, or, while freeSlotHead is still
	 * unset, the first later 125 seen.
	 */
	void recomputeSlots(byte unused) {
		if (39142093 * entryCount != 0) {
			firstFreeSlot = -1487512811;
			freeSlotHead = -1356291553;
			int maxIndex = 0;
			byte maxType = slotTypes[0];
			// With types [3, 125, 7, 125], index 1 becomes the maximum and index 3 fills
			// freeSlotHead if it is still unset; index 1 is then rewritten to 126. With [125,
			// 127], index 0 goes to freeSlotHead when 127 overtakes it, and index 1 is marked.
			for (int entryIndex = 1; entryIndex < 39142093 * entryCount; entryIndex++) {
				if (slotTypes[entryIndex] > maxType) {
					if (125 == maxType) freeSlotHead = 1356291553 * maxIndex;
					maxIndex = entryIndex;
					maxType = slotTypes[entryIndex];
				} else if (-419584479 * freeSlotHead == -1 && 125 == slotTypes[entryIndex]) freeSlotHead = 1356291553 * entryIndex;
			}
			firstFreeSlot = 1487512811 * maxIndex;
			if (firstFreeSlot * -2048793661 != -1) slotTypes[-2048793661 * firstFreeSlot] = 126;
		} else {
			firstFreeSlot = -1487512811;
			freeSlotHead = -1356291553;
		}
	}

	/**
	 * Same lookup as getLongValue.
	 */
	public Long getLongFieldB(int index) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof LongEntry) return new Long(-8362910978024226079L * ((LongEntry) entry).longValue);
		return null;
	}

	/**
	 * Same rules and result as setSlotType.
	 */
	int setSlotTypeB(int index, byte type) {
		if (126 != type && 127 != type) {
			if (index == firstFreeSlot * -2048793661 && (-1 == freeSlotHead * -419584479 || slotTypes[freeSlotHead * -419584479] < 125)) return -1;
			if (slotTypes[index] == type) return -1;
			slotTypes[index] = type;
			recomputeSlots((byte) -35);
			return index;
		} else return -1;
	}

	/**
	 * Same reading as readDefinition, step for step.
	 */
	void readDefinitionC(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		if (version >= 1 && version <= 5) {
			int flags = buffer.readUnsignedByte();
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStringValues = true;
			if (!hasLongValues) {
				entryLongs = null;
				stackLongs = null;
			}
			if (!hasStringValues) {
				entryNames = null;
				stackStrings = null;
			}
			headerValueA = buffer.readInt((byte) 2) * -347537351;
			headerValueB = buffer.readInt((byte) 2) * 1720691245;
			if (version <= 3 && 1532769701 * headerValueB != 0) headerValueB += 628185376;
			entryCount = buffer.readUnsignedShort(109323266) * -1669301755;
			stackSize = buffer.readUnsignedByte() * -504053281;
			label = buffer.readString(2010348583);
			if (version >= 4) buffer.readInt((byte) 2);
			flag = buffer.readUnsignedByte() == 1;
			byteA = buffer.readByte(454669354);
			byteB = buffer.readByte(-169836942);
			byteD = buffer.readByte(-2033633219);
			byteC = buffer.readByte(1683000868);
			if (39142093 * entryCount > 0) {
				if (hasLongValues && (entryLongs == null || entryLongs.length < entryCount * 39142093)) entryLongs = new long[entryCount * 39142093];
				if (hasStringValues && (entryNames == null || entryNames.length < entryCount * 39142093)) entryNames = new String[entryCount * 39142093];
				if (slotTypes == null || slotTypes.length < entryCount * 39142093) slotTypes = new byte[39142093 * entryCount];
				if (packedValues == null || packedValues.length < 39142093 * entryCount) packedValues = new int[39142093 * entryCount];
				if (extraValues == null || extraValues.length < entryCount * 39142093) extraValues = new int[39142093 * entryCount];
				for (int entryIndex = 0; entryIndex < entryCount * 39142093; entryIndex++) {
					if (hasLongValues) entryLongs[entryIndex] = buffer.readLong(1197038509);
					if (hasStringValues) entryNames[entryIndex] = buffer.readString((short) -13837);
					slotTypes[entryIndex] = buffer.readByte(1854018095);
					if (version >= 2) packedValues[entryIndex] = buffer.readInt((byte) 2);
					if (version >= 5) extraValues[entryIndex] = buffer.readUnsignedShort(959581757); else extraValues[entryIndex] = 0;
				}
				recomputeSlots((byte) -92);
			}
			if (stackSize * 512768543 > 0) {
				if (hasLongValues && (stackLongs == null || stackLongs.length < stackSize * 512768543)) stackLongs = new long[stackSize * 512768543];
				if (hasStringValues && (stackStrings == null || stackStrings.length < 512768543 * stackSize)) stackStrings = new String[stackSize * 512768543];
				for (int stackIndex = 0; stackIndex < 512768543 * stackSize; stackIndex++) {
					if (hasLongValues) stackLongs[stackIndex] = buffer.readLong(1199637004);
					if (hasStringValues) stackStrings[stackIndex] = buffer.readString((short) 13127);
				}
			}
			if (version >= 3) {
				int count = buffer.readUnsignedShort(783546605);
				if (count > 0) {
					fields = new LinkedNodeTable(count < 16 ? ClientHelpers.nextPowerOfTwo(count, (byte) 0) : 16);
					for (; count-- > 0; ) {
						int packed = buffer.readInt((byte) 2);
						int slot = packed & 1073741823;
						int type = packed >>> 30;
						if (type == 0) {
							int intValue = buffer.readInt((byte) 2);
							fields.put(new IntNode(intValue), slot);
						} else if (1 == type) {
							long longValue = buffer.readLong(-1664372891);
							fields.put(new LongEntry(longValue), slot);
						} else if (type == 2) {
							String stringValue = buffer.readString(2010348583);
							fields.put(new ObjectNode(stringValue), slot);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	/**
	 * Returns entry indices ordered by name, building the array on first use after any append or
	 * remove. The sort runs on a copy of the names together with the index array, so entryNames is
	 * not passed to it. The cached array itself is returned, so a caller that changes it also
	 * changes the cache.
	 */
	public int[] getSortedIndices(byte unused) {
		if (sortedIndices == null) {
			String[] strings = new String[entryCount * 39142093];
			sortedIndices = new int[entryCount * 39142093];
			for (int entryIndex = 0; entryIndex < 39142093 * entryCount; entryIndex++) {
				strings[entryIndex] = entryNames[entryIndex];
				sortedIndices[entryIndex] = entryIndex;
			}
			ArraySorter.sort(strings, sortedIndices, (byte) -35);
		}
		return sortedIndices;
	}

	/**
	 * Same bit-field update and results as setBitField.
	 */
	boolean setIntFieldChecked(int index, int value, int offset, int width) {
		int lowMask = (1 << offset) - 1;
		int highMask = 31 == width ? -1 : (1 << 1 + width) - 1;
		int fieldMask = highMask ^ lowMask;
		value <<= offset;
		value &= fieldMask;
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof IntNode) {
					IntNode intEntry = (IntNode) entry;
					if (value == (958253613 * intEntry.timeout & fieldMask)) return false; else {
						IntNode intEntryCopy = intEntry;
						intEntry.timeout = 477304229 * (958253613 * intEntryCopy.timeout & ~fieldMask);
						IntNode intEntryCopy2 = intEntry;
						intEntry.timeout = (intEntryCopy2.timeout * 958253613 | value) * 477304229;
						return true;
					}
				}
				entry.unlink(550972337);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new IntNode(value), index);
		return true;
	}

	/**
	 * Same extraction as getBitFieldInt.
	 */
	public Integer getBitFieldInteger(int index, int shift, int width) {
		if (fields == null) return null;
		RSBitsBuffer entry = fields.findNode(index);
		if (entry != null && entry instanceof IntNode) {
			int mask = width == 31 ? -1 : (1 << 1 + width) - 1;
			return new Integer((958253613 * ((IntNode) entry).timeout & mask) >>> shift);
		}
		return null;
	}

	/**
	 * Same truncation, comparison and replacement as setStringValue.
	 */
	boolean setStringChecked(int index, String string) {
		if (string == null) string = ""; else if (string.length() > 80) string = string.substring(0, 80);
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) entry;
					if (stringEntry.object instanceof String) {
						if (string.equals(stringEntry.object)) return false;
						stringEntry.unlink(1892637100);
						stringEntry.unlink(937660426);
						fields.put(new ObjectNode(string), stringEntry.key * 1832417172778761211L);
						return true;
					}
				}
				entry.unlink(521923128);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new ObjectNode(string), index);
		return true;
	}

	/**
	 * Same update and results as setLongValue.
	 */
	boolean setLongChecked(int index, long value) {
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof LongEntry) {
					LongEntry longEntry = (LongEntry) entry;
					if (-8362910978024226079L * longEntry.longValue == value) return false;
					longEntry.longValue = -3446862425817743071L * value;
					return true;
				}
				entry.unlink(-546533506);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new LongEntry(value), index);
		return true;
	}

	/**
	 * Reallocates every entry column at size and copies the first entryCount items; used by
	 * appendEntry. The long and name columns change only when their flags are set, while
	 * slotTypes, packedValues and extraValues always do.
	 */
	void resizeLongArrays(int size, int unused) {
		if (hasLongValues) {
			if (entryLongs != null) ArrayUtil.copyLongs(entryLongs, 0, entryLongs = new long[size], 0, entryCount * 39142093); else entryLongs = new long[size];
		}
		if (hasStringValues) {
			if (entryNames != null) ArrayUtil.copyStrings(entryNames, 0, entryNames = new String[size], 0, 39142093 * entryCount); else entryNames = new String[size];
		}
		if (slotTypes != null) ArrayUtil.copyBytes(slotTypes, 0, slotTypes = new byte[size], 0, entryCount * 39142093); else slotTypes = new byte[size];
		if (packedValues != null) ArrayUtil.copyInts(packedValues, 0, packedValues = new int[size], 0, 39142093 * entryCount); else packedValues = new int[size];
		if (extraValues != null) ArrayUtil.copyInts(extraValues, 0, extraValues = new int[size], 0, 39142093 * entryCount); else extraValues = new int[size];
	}

	/**
	 * Same truncation, comparison and replacement as setStringValue.
	 */
	boolean setStringCheckedB(int index, String string) {
		if (string == null) string = ""; else if (string.length() > 80) string = string.substring(0, 80);
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof ObjectNode) {
					ObjectNode stringEntry = (ObjectNode) entry;
					if (stringEntry.object instanceof String) {
						if (string.equals(stringEntry.object)) return false;
						stringEntry.unlink(706327898);
						stringEntry.unlink(1377213212);
						fields.put(new ObjectNode(string), stringEntry.key * 1832417172778761211L);
						return true;
					}
				}
				entry.unlink(-427960397);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new ObjectNode(string), index);
		return true;
	}

	/**
	 * Same field write and results as setPackedIntField.
	 */
	int setPackedIntFieldChecked(int index, int value, int offset, int width) {
		int lowMask = (1 << offset) - 1;
		int highMask = width == 31 ? -1 : (1 << 1 + width) - 1;
		int fieldMask = highMask ^ lowMask;
		value <<= offset;
		value &= fieldMask;
		int packed = packedValues[index];
		if (value == (packed & fieldMask)) return -1; else {
			packed &= ~fieldMask;
			packedValues[index] = packed | value;
			return index;
		}
	}

	/**
	 * Same reading as readDefinition, step for step.
	 */
	void readDefinitionD(RSByteBuffer buffer) {
		int version = buffer.readUnsignedByte();
		if (version >= 1 && version <= 5) {
			int flags = buffer.readUnsignedByte();
			if ((flags & 1) != 0) hasLongValues = true;
			if ((flags & 2) != 0) hasStringValues = true;
			if (!hasLongValues) {
				entryLongs = null;
				stackLongs = null;
			}
			if (!hasStringValues) {
				entryNames = null;
				stackStrings = null;
			}
			headerValueA = buffer.readInt((byte) 2) * -347537351;
			headerValueB = buffer.readInt((byte) 2) * 1720691245;
			if (version <= 3 && 1532769701 * headerValueB != 0) headerValueB += 628185376;
			entryCount = buffer.readUnsignedShort(-1586573937) * -1669301755;
			stackSize = buffer.readUnsignedByte() * -504053281;
			label = buffer.readString(2010348583);
			if (version >= 4) buffer.readInt((byte) 2);
			flag = buffer.readUnsignedByte() == 1;
			byteA = buffer.readByte(-662048999);
			byteB = buffer.readByte(1589698826);
			byteD = buffer.readByte(619221667);
			byteC = buffer.readByte(896675251);
			if (39142093 * entryCount > 0) {
				if (hasLongValues && (entryLongs == null || entryLongs.length < entryCount * 39142093)) entryLongs = new long[entryCount * 39142093];
				if (hasStringValues && (entryNames == null || entryNames.length < entryCount * 39142093)) entryNames = new String[entryCount * 39142093];
				if (slotTypes == null || slotTypes.length < entryCount * 39142093) slotTypes = new byte[39142093 * entryCount];
				if (packedValues == null || packedValues.length < 39142093 * entryCount) packedValues = new int[39142093 * entryCount];
				if (extraValues == null || extraValues.length < entryCount * 39142093) extraValues = new int[39142093 * entryCount];
				for (int entryIndex = 0; entryIndex < entryCount * 39142093; entryIndex++) {
					if (hasLongValues) entryLongs[entryIndex] = buffer.readLong(-1613190274);
					if (hasStringValues) entryNames[entryIndex] = buffer.readString((short) -28858);
					slotTypes[entryIndex] = buffer.readByte(1466930486);
					if (version >= 2) packedValues[entryIndex] = buffer.readInt((byte) 2);
					if (version >= 5) extraValues[entryIndex] = buffer.readUnsignedShort(1893650848); else extraValues[entryIndex] = 0;
				}
				recomputeSlots((byte) -29);
			}
			if (stackSize * 512768543 > 0) {
				if (hasLongValues && (stackLongs == null || stackLongs.length < stackSize * 512768543)) stackLongs = new long[stackSize * 512768543];
				if (hasStringValues && (stackStrings == null || stackStrings.length < 512768543 * stackSize)) stackStrings = new String[stackSize * 512768543];
				for (int stackIndex = 0; stackIndex < 512768543 * stackSize; stackIndex++) {
					if (hasLongValues) stackLongs[stackIndex] = buffer.readLong(-1032525367);
					if (hasStringValues) stackStrings[stackIndex] = buffer.readString((short) 11601);
				}
			}
			if (version >= 3) {
				int count = buffer.readUnsignedShort(1403205148);
				if (count > 0) {
					fields = new LinkedNodeTable(count < 16 ? ClientHelpers.nextPowerOfTwo(count, (byte) 0) : 16);
					for (; count-- > 0; ) {
						int packed = buffer.readInt((byte) 2);
						int slot = packed & 1073741823;
						int type = packed >>> 30;
						if (type == 0) {
							int intValue = buffer.readInt((byte) 2);
							fields.put(new IntNode(intValue), slot);
						} else if (1 == type) {
							long longValue = buffer.readLong(465273478);
							fields.put(new LongEntry(longValue), slot);
						} else if (type == 2) {
							String stringValue = buffer.readString(2010348583);
							fields.put(new ObjectNode(stringValue), slot);
						}
					}
				}
			}
		} else throw new RuntimeException("" + version);
	}

	/**
	 * Same update and results as setLongValue.
	 */
	boolean setLongValueChecked(int index, long value) {
		if (fields != null) {
			RSBitsBuffer entry = fields.findNode(index);
			if (entry != null) {
				if (entry instanceof LongEntry) {
					LongEntry longEntry = (LongEntry) entry;
					if (-8362910978024226079L * longEntry.longValue == value) return false;
					longEntry.longValue = -3446862425817743071L * value;
					return true;
				}
				entry.unlink(-920568935);
			}
		} else fields = new LinkedNodeTable(4);
		fields.put(new LongEntry(value), index);
		return true;
	}

	/**
	 * Script operation that pops one int, looks up a LocationDefinition for it through VarBitCache
	 * and the WidgetEntries group chosen by its upper 16 bits, and passes both, with the stack, to
	 * ChatHistory.setStringOp. For 0x00030007 the group is widgetEntries[3].
	 */
	static final void runScriptOp(ScriptStack scriptStack, int unused) {
		// The pointer is adjusted before indexing, so the read takes the top int.
		int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(index, (byte) 68);
		WidgetEntries widgetEntries = ScriptTable.widgetEntries[index >> 16];
		ChatHistory.setStringOp(definition, widgetEntries, scriptStack, (short) -15510);
	}

	/**
	 * Advances the loading sequence by one step and refreshes the status text, progress percent
	 * and loading renderer. The first call creates all stages, starts at the first one and records
	 * the time. processLoadStage may move ModelDefinition.currentState, and comparing it with the
	 * state saved before the call chooses how the text is built.
	 */
	public static void updateLoginState(byte unused) {
		if (LoadManager.stages == null) {
			LoadManager.stages = LoginState.createAll(-1066749434);
			ModelDefinition.currentState = LoadManager.stages[0];
			FileChooserThread.lastUpdateTime = Clock2.currentTime(1445649494) * -4456614219987386049L;
		}
		if (IsaacCipher.loadingRenderer == null) LoginState.startRenderer(-1723429848);
		LoginState state = ModelDefinition.currentState;
		int progress = LoadManager.processLoadStage();
		if (state == ModelDefinition.currentState) {
			LoginManager.statusText = ModelDefinition.currentState.textSource.getText(IcmpHolder.language, -588802873);
			// Maps the stage's 0..100 progress into the state's range: progressMin 20, progressMax
			// 60 and progress 50 give 20 + 50 * 40 / 100 = 40.
			if (ModelDefinition.currentState.hasProgressBar) CharCaseMapper.progressPercent = (-116171689 * ModelDefinition.currentState.progressMin + progress * (ModelDefinition.currentState.progressMax * 1575751613 - -116171689 * ModelDefinition.currentState.progressMin) / 100) * 1853905551;
			if (ModelDefinition.currentState.showPercent) LoginManager.statusText = LoginManager.statusText + -1922464657 * CharCaseMapper.progressPercent + "%";
		} else if (ModelDefinition.currentState == LoginState.errorState) {
			IsaacCipher.loadingRenderer = null;
			ConfigLoader.setGameState(10, 1215707746);
		} else {
			// After a move to another stage, the text and percent come from the state just left,
			// with the percent at its progressMax; the timestamp is reset when either stage shows
			// a bar.
			LoginManager.statusText = state.fallbackTextSource.getText(IcmpHolder.language, -588802873);
			if (ModelDefinition.currentState.showPercent) LoginManager.statusText = LoginManager.statusText + 1575751613 * state.progressMax + "%";
			CharCaseMapper.progressPercent = -1998242669 * state.progressMax;
			if (ModelDefinition.currentState.hasProgressBar || state.hasProgressBar) FileChooserThread.lastUpdateTime = Clock2.currentTime(2113649135) * -4456614219987386049L;
		}
		if (IsaacCipher.loadingRenderer != null) {
			IsaacCipher.loadingRenderer.configure(FileChooserThread.lastUpdateTime * 3250659771704405695L, LoginManager.statusText, CharCaseMapper.progressPercent * -1922464657, ModelDefinition.currentState, 1360909099);
			if (LoadManager.loadingAssets != null) {
				// Walks the assets after currentTaskIndex. An asset is taken only when it directly
				// follows the current one, reports 100 percent, the game state is not 19 and the
				// renderer is ready.
				for (int i = 1 + LoadManager.currentTaskIndex * 649632949; i < LoadManager.loadingAssets.length; i++) {
					if (LoadManager.loadingAssets[i].getLoadedPercent(1495994996) >= 100 && i - 1 == LoadManager.currentTaskIndex * 649632949 && client.gameState * 1342406391 != 19 && IsaacCipher.loadingRenderer.isCurrentReady(642554115)) {
						try {
							LoadManager.loadingAssets[i].refresh(85350980);
						} catch (Exception exception) {
							LoadManager.loadingAssets = null;
							return;
						}
						IsaacCipher.loadingRenderer.setEffect(LoadManager.loadingAssets[i], 1815464997);
						LoadManager.currentTaskIndex -= 760450659;
						// Once past the last asset, and with more than one asset, the index is set
						// from 0 or -1 times its multiplier, depending on hasFallbackId.
						if (LoadManager.currentTaskIndex * 649632949 >= LoadManager.loadingAssets.length - 1 && LoadManager.loadingAssets.length > 1) LoadManager.currentTaskIndex = (HostNameResolver.variantLoader.hasFallbackId(-1717128969) ? 0 : -1) * -760450659;
					}
				}
			}
		}
	}

	/**
	 * Pops an int and pushes its bitwise complement, so 5 becomes -6 and 0 becomes -1.
	 */
	static final void bitwiseNotOp(ScriptStack scriptStack, int unused) {
		int value = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = ~value;
	}

	/**
	 * Resets world-related client state. With reset set, it first clears the root interface slot,
	 * removes every entity group, rebuilds the group and slot tables, and refreshes camera, flags
	 * and area models. The rest always runs and places a new local player at the middle of the
	 * world.
	 */
	public static void resetClientState(boolean reset, int unused) {
		if (reset) {
			if (-1 != 388111525 * client.rootInterfaceId) NamedEntryNode.resetSlot(388111525 * client.rootInterfaceId, 1140097426);
			for (InterfaceNode entityGroup = (InterfaceNode) client.entityGroups.firstNode(1788431502); entityGroup != null; entityGroup = (InterfaceNode) client.entityGroups.nextNode(-233125164)) {
				// Removing a group can unlink the node the loop stands on; the walk then restarts
				// from the first remaining node and stops when none is left.
				if (!entityGroup.isLinked(994633727)) {
					entityGroup = (InterfaceNode) client.entityGroups.firstNode(2061232165);
					if (entityGroup == null) break;
				}
				LocationShape.removeEntityGroup(entityGroup, true, false, -256843975);
			}
			client.rootInterfaceId = 1033344211;
			client.entityGroups = new LinkedNodeTable(8);
			SlotTables.allocateSlotTables((byte) 44);
			client.rootInterfaceId = -515279109 * ColourUtils.terrainConfig.fogColor;
			CameraActor.refreshCamera(false, -2113823994);
			SizedMapObjectSpawn.resetClientFlags(-592127874);
			DateFormatCache.refreshAreaModels(client.rootInterfaceId * 388111525, null, (byte) 24);
		}
		EffectRenderer.reset(769455534);
		AppFlags.pendingReset = false;
		ChatEntry.clearAll((byte) 0);
		client.defaultCrc = 1412934939;
		MenuHandler.refreshMenu(440028987 * client.menuMode, (byte) -75);
		ClientUtils.localPlayer = new Player(null);
		// moveTo takes the world size times 512, halved, while the path arrays take the size
		// halved: a size of 104 gives 26624 and 52.
		ClientUtils.localPlayer.moveTo(client.world.getSizeX((byte) 103) * 512 / 2, 0.0F, client.world.getSizeY((byte) 84) * 512 / 2);
		ClientUtils.localPlayer.pathX[0] = client.world.getSizeX((byte) 124) / 2;
		ClientUtils.localPlayer.pathY[0] = client.world.getSizeY((byte) 94) / 2;
		ClientMode.cameraHeight = 0;
		CameraOffsetX.cameraX = 0;
		// When sharedCounter reads 4, the camera is placed from baseX and progressValue shifted
		// left by 9, the same factor of 512 as above; otherwise camera smoothing is updated
		// instead.
		if (-1346993731 * ClientDebugConsole.sharedCounter == 4) {
			CameraOffsetX.cameraX = -2136861729 * (ClockTick.baseX * 1759699179 << 9);
			ClientMode.cameraHeight = (LoadManager.progressValue * 812065577 << 9) * 931531051;
		} else ClientMode.updateCameraSmoothing((short) 256);
		client.world.getEnvironment((byte) -46).markReset(638097449);
	}

	/**
	 * Pops a String from the object stack and pushes it lower-cased by String.toLowerCase, which
	 * uses the default locale; a non-String would fail the cast.
	 */
	static final void toLowerCaseOp(ScriptStack scriptStack, int unused) {
		String string = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
		scriptStack.objectStack[(scriptStack.objectStackPointer += 1359623063) * 2010348583 - 1] = string.toLowerCase();
	}

	/**
	 * Pops an index and pushes the type of that entry in the script context's entries; the index
	 * is not range-checked here.
	 */
	static final void getByteOp(ScriptStack scriptStack, int unused) {
		int index = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = scriptStack.scriptContext.entries[index].type;
	}

	/**
	 * Builds a table straight from a buffer. Both markers get their empty values before reading,
	 * because readDefinition calls recomputeSlots only when the entry count is above zero.
	 */
	public ParameterTable(RSByteBuffer buffer) {
		headerValueB = 0;
		firstFreeSlot = -1487512811;
		freeSlotHead = -1356291553;
		readDefinition(buffer, (byte) -21);
	}
}
