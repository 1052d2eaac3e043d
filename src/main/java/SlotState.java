/**
 * The state the server sends for one of the player's live slots. An empty slot has hash 0; a
 * filled one starts with its non-zero kind byte.
 */
public class SlotState {
	int kind;

	/**
	 * The empty slot: kind stays 0, so its hash is 0.
	 */
	public SlotState() {
	}

	public SlotState(RSByteBuffer buffer) {
		kind = buffer.readUnsignedByte();
	}

	/**
	 * The hash is just the kind byte, 0 to 255; the argument does not affect it.
	 */
	public int getHash(byte dummy) {
		return kind;
	}
}
