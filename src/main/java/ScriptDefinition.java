/**
 * Decodes a record whose layout is read from its end. The last two bytes give the size of a table
 * section that follows a 16-byte fixed header, and the body from offset 0 holds a nullable label
 * and then typed values. The constructor runs readHeader first, then reads one type id and one
 * value per slot until the position reaches the fixed header. Values go into parallel arrays
 * indexed by slot, and variants records each slot's type.
 */
public class ScriptDefinition extends CacheableNode {
	public long[] longs;
	public String label;
	public Variant[] variants;
	public int[] ints;
	public Object[] objects;
	public int priority;
	public int width;
	public int height;
	public int depth;
	public OpcodeGroup group;
	public int count;
	public LinkedNodeTable[] tables;
	public int flags;

	// The last two bytes give the size of the table section in front of the fixed header.
	int readHeader(RSByteBuffer buffer, int dummy) {
		buffer.position = -1614012901 * (buffer.data.length - 2);
		int size = buffer.readUnsignedShort(1458638730);
		// Example: a 100-byte array whose last two bytes hold 10 gives metaLen 100-2-10-16 = 72.
		// The header (a 4-byte count and six 2-byte fields) spans 72 to 87, the table-count byte
		// is at 88, tables fill 89 to 97, and the size short is at 98.
		int metaLen = buffer.data.length - 2 - size - 16;
		buffer.position = metaLen * -1614012901;
		// This local count sizes variants. It is separate from the this.count field, which is read
		// from a short below.
		int count = buffer.readInt((byte) 2);
		width = buffer.readUnsignedShort(466284825) * -564732837;
		height = buffer.readUnsignedShort(-1039703388) * -645745435;
		priority = buffer.readUnsignedShort(1660031525) * 774283709;
		this.count = buffer.readUnsignedShort(-94575420) * 1705540763;
		depth = buffer.readUnsignedShort(1460935001) * 1013282485;
		flags = buffer.readUnsignedShort(-934694245) * -1186464123;
		// Each table is an unsigned-short entry count followed by that many int key and int value
		// pairs, stored as IntNode values under their keys. A count byte of 0 leaves tables null.
		int allocatedTableCount = buffer.readUnsignedByte();
		if (allocatedTableCount > 0) {
			tables = new LinkedNodeTable[allocatedTableCount];
			for (int id = 0; id < allocatedTableCount; id++) {
				size = buffer.readUnsignedShort(582593419);
				LinkedNodeTable table
						= new LinkedNodeTable(ClientHelpers
								.nextPowerOfTwo(size, (byte) 0));
				tables[id] = table;
				while (size-- > 0) {
					int key = buffer.readInt((byte) 2);
					int value = buffer.readInt((byte) 2);
					table.put(new IntNode(value),
							key);
				}
			}
		}
		// The label is read from the start of the buffer, so the value section begins right after
		// it and ends at metaLen.
		buffer.position = 0;
		label = buffer.readNullableString((short) 18723);
		// variants must exist before any value is read, because the value readers size their
		// arrays from variants.length.
		variants = new Variant[count];
		return metaLen;
	}

	/**
	 * variant260 strings are interned into objects, and variant398 goes into longs. Any other type
	 * goes into ints, as a 4-byte int when type.members is set and as one unsigned byte otherwise.
	 * Each array is created on first use at variants.length, so slots filled by other types stay
	 * null or 0.
	 */
	void readValue(RSByteBuffer buffer, int index, Variant type) {
		int valuesCount = variants.length;
		if (type == Variant.variant260) {
			if (null == objects) {
				objects = new String[valuesCount];
			}
			objects[index] = buffer.readString(2010348583).intern();
		} else if (Variant.variant398 == type) {
			if (null == longs) {
				longs = new long[valuesCount];
			}
			longs[index] = buffer.readLong(-1025955406);
		} else {
			if (null == ints) {
				ints = new int[valuesCount];
			}
			if (type.members) {
				ints[index] = buffer.readInt((byte) 2);
			} else {
				ints[index] = buffer.readUnsignedByte();
			}
		}
		variants[index] = type;
	}

	Variant readType(RSByteBuffer buffer, Variant[] types, int dummy) {
		int variantId = buffer.readUnsignedShort(-1886481755);
		// The unsigned-short id indexes the caller's type table. An id at or past its length
		// throws a RuntimeException with an empty message.
		if (variantId >= 0 && variantId < types.length) {
			return types[variantId];
		}
		throw new RuntimeException("");
	}

	/**
	 * Decodes the same way as readValue, and only the argument passed to readLong differs.
	 * readValueSecond and readValueThird follow the same pattern.
	 */
	void readValueWithMode(RSByteBuffer buffer, int index, Variant type, byte dummy) {
		int valuesCount = variants.length;
		if (type == Variant.variant260) {
			if (null == objects) {
				objects = new String[valuesCount];
			}
			objects[index] = buffer.readString(2010348583).intern();
		} else if (Variant.variant398 == type) {
			if (null == longs) {
				longs = new long[valuesCount];
			}
			longs[index] = buffer.readLong(810706478);
		} else {
			if (null == ints) {
				ints = new int[valuesCount];
			}
			if (type.members) {
				ints[index] = buffer.readInt((byte) 2);
			} else {
				ints[index] = buffer.readUnsignedByte();
			}
		}
		variants[index] = type;
	}

	int readHeaderSecond(RSByteBuffer buffer) {
		buffer.position = -1614012901 * (buffer.data.length - 2);
		int size = buffer.readUnsignedShort(-1577072184);
		int metaLen = buffer.data.length - 2 - size - 16;
		buffer.position = metaLen * -1614012901;
		int count = buffer.readInt((byte) 2);
		width = buffer.readUnsignedShort(-1879958936) * -564732837;
		height = buffer.readUnsignedShort(336496367) * -645745435;
		priority = buffer.readUnsignedShort(-1892763379) * 774283709;
		this.count = buffer.readUnsignedShort(-1733954366) * 1705540763;
		depth = buffer.readUnsignedShort(150268296) * 1013282485;
		flags = buffer.readUnsignedShort(-467272682) * -1186464123;
		int allocatedTableCount = buffer.readUnsignedByte();
		if (allocatedTableCount > 0) {
			tables = new LinkedNodeTable[allocatedTableCount];
			for (int id = 0; id < allocatedTableCount; id++) {
				size = buffer.readUnsignedShort(578384756);
				LinkedNodeTable table
						= new LinkedNodeTable(ClientHelpers
								.nextPowerOfTwo(size, (byte) 0));
				tables[id] = table;
				while (size-- > 0) {
					int key = buffer.readInt((byte) 2);
					int value = buffer.readInt((byte) 2);
					table.put(new IntNode(value),
							key);
				}
			}
		}
		buffer.position = 0;
		label = buffer.readNullableString((short) -13051);
		variants = new Variant[count];
		return metaLen;
	}

	void readValueSecond(RSByteBuffer buffer, int index, Variant type) {
		int valuesCount = variants.length;
		if (type == Variant.variant260) {
			if (null == objects) {
				objects = new String[valuesCount];
			}
			objects[index] = buffer.readString(2010348583).intern();
		} else if (Variant.variant398 == type) {
			if (null == longs) {
				longs = new long[valuesCount];
			}
			longs[index] = buffer.readLong(-1138893444);
		} else {
			if (null == ints) {
				ints = new int[valuesCount];
			}
			if (type.members) {
				ints[index] = buffer.readInt((byte) 2);
			} else {
				ints[index] = buffer.readUnsignedByte();
			}
		}
		variants[index] = type;
	}

	public ScriptDefinition(RSByteBuffer buffer) {
		int metaLen = readHeader(buffer, 1679424731);
		int index = 0;
		Variant[] allVariants
				= ProgressBarRenderer.getAllDataTypes(-2022200634);
		// Each pass reads one type id and one value. More values than the header's count throw
		// ArrayIndexOutOfBoundsException.
		while ((-463893485 * buffer.position) < metaLen) {
			Variant type = readType(buffer, allVariants, 1454813606);
			readValueWithMode(buffer, index, type, (byte) -65);
			index++;
		}
	}

	void readValueThird(RSByteBuffer buffer, int index, Variant type) {
		int valuesCount = variants.length;
		if (type == Variant.variant260) {
			if (null == objects) {
				objects = new String[valuesCount];
			}
			objects[index] = buffer.readString(2010348583).intern();
		} else if (Variant.variant398 == type) {
			if (null == longs) {
				longs = new long[valuesCount];
			}
			longs[index] = buffer.readLong(2069351011);
		} else {
			if (null == ints) {
				ints = new int[valuesCount];
			}
			if (type.members) {
				ints[index] = buffer.readInt((byte) 2);
			} else {
				ints[index] = buffer.readUnsignedByte();
			}
		}
		variants[index] = type;
	}
}
