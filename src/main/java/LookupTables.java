/**
 * Reads the menu's mouse bindings and two item-name colours from the defaults archive when built.
 * The constructor stores the new object in TextureTables.tables before decoding, so that field
 * points at it even if decoding throws. decode walks opcode records until a 0; an opcode it does
 * not know consumes no bytes, so the very next byte is taken as an opcode. Missing group data
 * leaves all four bindings null and both colours 0.
 */
public class LookupTables {
	final ArchiveCache archive;
	/** The condition catalog (set when it is built). */
	static ConditionCatalog lookupTable;
	/** The quick-chat phrase loader (set when it is built). */
	static ItemComparator flagTable;

	/**
	 * The menu's mouse bindings: select in the open menu, first action, third action, open the
	 * menu. Each is a button, a least click count and the keys that must be held.
	 */
	Requirement actionA;
	Requirement actionB;
	Requirement actionC;
	Requirement actionD;
	/** The two shared item-name colours, stored scrambled: read valueA * 821541617 and valueB * 1782270213. */
	int valueA;
	int valueB;

	/** Reads the bindings group of the defaults archive. */
	LookupTables(ArchiveCache archive) {
		this.archive = archive;
		TextureTables.tables = this;
		byte[] data = archive.readGroupDataSingle(StringSplitter.bindingsGroup.groupId * -1779579065, (byte) 8);
		if (data != null) {
			decode(new RSByteBuffer(data));
		}
	}

	/**
	 * Opcodes until 0: 1 to 4 the bindings actionA to actionD (each as StatCondition.decodeCondition
	 * reads it), 5 and 6 the two item-name colours (an int each).
	 */
	void decode(RSByteBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			if (opcode == 1) {
				actionA = StatCondition.decodeCondition(buffer);
			} else if (opcode == 2) {
				actionB = StatCondition.decodeCondition(buffer);
			} else if (opcode == 3) {
				actionC = StatCondition.decodeCondition(buffer);
			} else if (opcode == 4) {
				actionD = StatCondition.decodeCondition(buffer);
			} else if (opcode == 5) {
				valueA = buffer.readInt(0) * -1233521135;
			} else if (opcode == 6) {
				valueB = buffer.readInt(0) * 1928797133;
			}
		}
	}
}
