/**
 * Kinds of value a script type id names: rows of a definition table, or entries of a definition.
 */
public class IdentifiedType {
	/**
	 * writeBitCount runs 0 to 5 in declaration order; the first three kinds carry one value and
	 * the last three carry two.
	 */
	public static final IdentifiedType TABLE_ENTRY = new IdentifiedType(0, 1);
	public static final IdentifiedType DEFINITION_ENTRY = new IdentifiedType(1, 1);
	public static final IdentifiedType DEFINITION_ENTRY_SECOND = new IdentifiedType(2, 1);
	public static final IdentifiedType TABLE_ENTRY_SECOND = new IdentifiedType(3, 2);
	public static final IdentifiedType TABLE_ENTRY_THIRD = new IdentifiedType(4, 2);
	public static final IdentifiedType TABLE_ENTRY_FOURTH = new IdentifiedType(5, 2);

	/**
	 * Both numbers are stored multiplied by constants, so a reader must apply the matching
	 * multiplier to get them back.
	 */
	IdentifiedType(int writeBitCount, int valueCount) {
		this.writeBitCount = writeBitCount * -1576815165;
		this.valueCount = valueCount * -1928079353;
	}

	/**
	 * valueCount is 1 or 2 among the six kinds, held scrambled like writeBitCount.
	 */
	public int valueCount;
	public int writeBitCount;
	public int id; // the code shows no writer of this type id; it reads as 0 (every kind passes)
	public int readBitCount; // bits a value of this kind takes when read back; the code shows no writer

	/** The kinds, searched by id (read id * 2084951329). */
	static IdentifiedType[] values(short unused) {
		// Returns a new array on each call, in writeBitCount order 0 to 5, so callers may alter it
		// without touching the constants.
		return new IdentifiedType[] {TABLE_ENTRY, DEFINITION_ENTRY, DEFINITION_ENTRY_SECOND, TABLE_ENTRY_SECOND, TABLE_ENTRY_THIRD, TABLE_ENTRY_FOURTH};
	}

	/**
	 * Takes the stack but reads nothing from it; like the three handlers below, it always throws.
	 */
	public static void handleOpcode121(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 121 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode306(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 306 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode590(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 590 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode944(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 944 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
