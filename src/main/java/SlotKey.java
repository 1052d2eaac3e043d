/**
 * Acts as a cache key built from six encoded int fields and a boolean, compared and CRC-64 hashed
 * by their decoded values. The four comparison methods share one body: each returns true only when
 * the argument is a SlotKey whose seven fields all match, checking kind first and active last.
 * getCrc64 and getChecksum feed the same 14 bytes in the same order, so they agree for every key.
 * The static helpers do not use the key: two work on a ScriptStack's int stack and one picks a
 * slot's display name.
 */
public class SlotKey implements CacheKey {

	// Field values are stored encoded; each read multiplies by its decoding key.
	int width;
	int height;
	int depth;
	int kind;
	int flags;
	int level;
	boolean active;

	/**
	 * Every decoding key here is odd, so multiplying by it is one-to-one on 32-bit ints, and two
	 * decoded values are equal exactly when the raw fields are. A null argument fails the
	 * instanceof test and gives false.
	 */
	@Override
	public boolean isSameAs(CacheKey interface18) {
		if (!(interface18 instanceof SlotKey)) {
			return false;
		}
		else {
			SlotKey key = (SlotKey) interface18;
			if (-1928217321 * kind != -1928217321 * key.kind) {
				return false;
			}
			else if (-1469958191 * width != key.width * -1469958191) {
				return false;
			}
			else if (depth * -2063906255 != -2063906255 * key.depth) {
				return false;
			}
			else if (1545943263 * height != key.height * 1545943263) {
				return false;
			}
			else if (188929463 * key.flags != flags * 188929463) {
				return false;
			}
			else if (level * 360708903 != 360708903 * key.level) {
				return false;
			}
			else if (active != key.active) {
				return false;
			}
			else {
				return true;
			}
		}
	}

	@Override
	public boolean isEquivalentTo(CacheKey interface18) {
		if (!(interface18 instanceof SlotKey)) {
			return false;
		}
		else {
			SlotKey k = (SlotKey) interface18;
			if (-1928217321 * kind != -1928217321 * k.kind) {
				return false;
			}
			else if (-1469958191 * width != k.width * -1469958191) {
				return false;
			}
			else if (depth * -2063906255 != -2063906255 * k.depth) {
				return false;
			}
			else if (1545943263 * height != k.height * 1545943263) {
				return false;
			}
			else if (188929463 * k.flags != flags * 188929463) {
				return false;
			}
			else if (level * 360708903 != 360708903 * k.level) {
				return false;
			}
			else if (active != k.active) {
				return false;
			}
			else {
				return true;
			}
		}
	}

	// CRC-64 over the key's fields, fed byte by byte through the shared lookup table.
	@Override
	public long getCrc64() {
		// Starts with all bits set and applies no final inversion. Each step sets index = (crc ^
		// byte) & 0xFF and crc = table[index] ^ (crc >>> 8); shifts bind tighter than ^, so each
		// field is shifted before the XOR. Only the low byte of decoded kind, height and level
		// goes in, so decoded kind 1 and 257 hash alike. Width gives two bytes, and depth and
		// flags give four each, highest first.
		long CRC = -1L;
		long[] CRCTABLE = RSByteBuffer.crc64Table;
		int _INDEX = (int) ((CRC ^ kind * -1928217321) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ width * -1469958191 >> 8) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ width * -1469958191) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ (-2063906255 * depth >> 24)) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ -2063906255 * depth >> 16) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ -2063906255 * depth >> 8) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ -2063906255 * depth) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ height * 1545943263) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ flags * 188929463 >> 24) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ flags * 188929463 >> 16) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ flags * 188929463 >> 8) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ flags * 188929463) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		_INDEX = (int) ((CRC ^ level * 360708903) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		// active adds one byte, 0 or 1; if the low byte of crc is 0x3A and active is true, the
		// index is 0x3B.
		_INDEX = (int) ((CRC ^ (active ? 1 : 0)) & 255L);
		CRC = CRCTABLE[_INDEX] ^ CRC >>> 8;
		return CRC;
	}

	@Override
	public long getChecksum() {
		// Uses the same byte sequence and table as getCrc64 under other local names.
		long h = -1L;
		long[] table = RSByteBuffer.crc64Table;
		int idx = (int) ((h ^ -1928217321 * kind) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ -1469958191 * width >> 8) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ -1469958191 * width) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ depth * -2063906255 >> 24) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ -2063906255 * depth >> 16) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ -2063906255 * depth >> 8) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ -2063906255 * depth) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ height * 1545943263) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ flags * 188929463 >> 24) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ flags * 188929463 >> 16) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ flags * 188929463 >> 8) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ flags * 188929463) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ level * 360708903) & 255L);
		h = table[idx] ^ h >>> 8;
		idx = (int) ((h ^ (active ? 1 : 0)) & 255L);
		h = table[idx] ^ h >>> 8;
		return h;
	}

	@Override
	public boolean matchesState(CacheKey interface18) {
		if (!(interface18 instanceof SlotKey)) {
			return false;
		}
		else {
			SlotKey k = (SlotKey) interface18;
			if (-1928217321 * kind != -1928217321 * k.kind) {
				return false;
			}
			else if (-1469958191 * width != k.width * -1469958191) {
				return false;
			}
			else if (depth * -2063906255 != -2063906255 * k.depth) {
				return false;
			}
			else if (1545943263 * height != k.height * 1545943263) {
				return false;
			}
			else if (188929463 * k.flags != flags * 188929463) {
				return false;
			}
			else if (level * 360708903 != 360708903 * k.level) {
				return false;
			}
			else if (active != k.active) {
				return false;
			}
			else {
				return true;
			}
		}
	}

	/**
	 * All encoded fields start at 0, and 0 decodes to 0 under any multiplier, so a new key holds
	 * zeros and false until its fields are set.
	 */
	SlotKey() {
	}

	@Override
	public boolean equalsContent(CacheKey interface18) {
		if (!(interface18 instanceof SlotKey)) {
			return false;
		}
		else {
			SlotKey k = (SlotKey) interface18;
			if (-1928217321 * kind != -1928217321 * k.kind) {
				return false;
			}
			else if (-1469958191 * width != k.width * -1469958191) {
				return false;
			}
			else if (depth * -2063906255 != -2063906255 * k.depth) {
				return false;
			}
			else if (1545943263 * height != k.height * 1545943263) {
				return false;
			}
			else if (188929463 * k.flags != flags * 188929463) {
				return false;
			}
			else if (level * 360708903 != 360708903 * k.level) {
				return false;
			}
			else if (active != k.active) {
				return false;
			}
			else {
				return true;
			}
		}
	}

	static void executeCompare(ScriptStack stack, byte dummy) {
		// Replaces the top int in place without moving the pointer. The top value selects an entry
		// from OverlayObject.stateTable, and the result of meetsAnyMinimum against
		// ShaderDefinition.bitStore is written back as 1 or 0. The stack must hold a value, or the
		// decoded index is -1.
		stack.intStack[stack.intStackPointer * 857676603 - 1] = OverlayObject.stateTable.getEntry(
				stack.intStack[stack.intStackPointer * 857676603 - 1], 2114794201).meetsAnyMinimum(ShaderDefinition.bitStore, 1821985299) ? 1
						: 0;
	}

	// Uses the fallback name only when the primary name is empty and the fallback is not.
	public static String getDisplayName(InventorySlot inventorySlot, int dummy) {
		// Returns an empty string when names are suppressed or the slot is null. Otherwise name is
		// returned whenever the fallback is unusable, so a null name with fallback "" gives null.
		if (!DisplaySettings.suppressNames && inventorySlot != null) {
			if ((inventorySlot.name == null || inventorySlot.name.length() == 0) && inventorySlot.fallbackName != null
					&& inventorySlot.fallbackName.length() > 0) {
				return inventorySlot.fallbackName;
			}
			else {
				return inventorySlot.name;
			}
		}
		else {
			return "";
		}
	}

	static final void pushCurrentState(ScriptStack stack, byte dummy) {
		// The compound assignment updates intStackPointer before the index is computed, so the
		// write goes to the slot the updated pointer marks as top, not the old top.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.offsetState4
				.getValue(191577883);
	}

}
