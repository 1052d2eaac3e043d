/**
 * A node of the client config decoded from the defaults archive.
 */
public class ConfigNode {
	/**
	 * The defaults group as read.
	 */
	static byte[] data;

	/**
	 * Reads the body layout a player appearance is decoded by (DefinitionData.bodyLayout): opcode
	 * 1 the slot count and each slot's type (0 drawn from a kit or item, 1 left out), 3 the slot
	 * the primary item goes in, 4 the secondary's, 5 and 6 the count and the slots each of them
	 * hides; 0 ends. A group not there gives a layout with no slots.
	 */
	static void decode(byte[] groupData, int dummy) {
		// The raw group is kept even when it is null, before any decoding starts.
		data = groupData;
		ShadowIdHolder layout = new ShadowIdHolder();
		layout.slotTypes = new int[0];
		layout.primaryLinkedSlots = new int[0];
		layout.secondaryLinkedSlots = new int[0];
		layout.primarySlot = -1 * 1707563923;
		layout.secondarySlot = -1 * 25106469;
		// A null group reads as one zero byte, which is the end opcode. The layout then keeps the
		// empty defaults set above.
		RSByteBuffer buffer = new RSByteBuffer(groupData == null ? new byte[1] : groupData);
		// Opcodes other than 1, 3, 4, 5 and 6 read no data, so the bytes after an unknown one are
		// read as opcodes.
		for (int opcode = buffer.readUnsignedByte(); opcode != 0; opcode = buffer.readUnsignedByte()) {
			if (opcode == 1) {
				// Example: the bytes 1, 2, 0, 1, 0 give slotTypes {0, 1} and then end the loop.
				layout.slotTypes = readBytes(buffer);
			} else if (opcode == 3) {
				layout.primarySlot = buffer.readUnsignedByte() * 1707563923;
			} else if (opcode == 4) {
				layout.secondarySlot = buffer.readUnsignedByte() * 25106469;
			} else if (opcode == 5) {
				layout.primaryLinkedSlots = readBytes(buffer);
			} else if (opcode == 6) {
				layout.secondaryLinkedSlots = readBytes(buffer);
			}
		}
		// Published only after the loop, so this static never holds a half-read layout.
		DefinitionData.bodyLayout = layout;
	}

	/** A count byte, then that many bytes. */
	static int[] readBytes(RSByteBuffer buffer) {
		// The count is one unsigned byte, so at most 255 values are read.
		int[] values = new int[buffer.readUnsignedByte()];
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.readUnsignedByte();
		}
		return values;
	}
}
