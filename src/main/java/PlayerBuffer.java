/**
 * Buffer of the player and npc update packets. Besides plain reads it has the transformed byte,
 * short and int forms the update blocks use, and a bit mode for the packed movement records.
 * position is scrambled as in RSByteBuffer; bitPosition counts bits from the start of data.
 */
public class PlayerBuffer extends RSByteBuffer {
	int bitPosition;

	public PlayerBuffer(byte[] data) {
		super(data);
	}

	public PlayerBuffer(int capacity) {
		super(capacity);
	}

	final int next() {
		return this.data[(this.position += -1614012901) * -463893485 - 1];
	}

	public void beginBitAccess(int dummy) {
		bitPosition = this.position * -463893485 * 8;
	}

	/**
	 * Moves the byte position past the last bit read, rounding up to a whole byte.
	 */
	public void endBitAccess(int dummy) {
		this.position = (bitPosition + 7) / 8 * -1614012901;
	}

	public int readBits(int count, int dummy) {
		int bytePos = bitPosition >> 3;
		int bitOffset = 8 - (bitPosition & 7);
		int value = 0;
		bitPosition += count;
		for (; count > bitOffset; bitOffset = 8) {
			value += (this.data[bytePos++] & (1 << bitOffset) - 1) << count - bitOffset;
			count -= bitOffset;
		}
		if (count == bitOffset) {
			value += this.data[bytePos] & (1 << bitOffset) - 1;
		} else {
			value += this.data[bytePos] >> bitOffset - count & (1 << count) - 1;
		}
		return value;
	}

	// Unsigned byte with 128 added on the wire.
	public int readUByteA(byte dummy) {
		return next() - 128 & 0xff;
	}

	// Unsigned byte sent negated.
	public int readUByteB(int dummy) {
		return -next() & 0xff;
	}

	// Unsigned byte sent as 128 minus the value.
	public int readUByteC(int dummy) {
		return 128 - next() & 0xff;
	}

	public int readByteA(int dummy) {
		return (byte) (next() - 128);
	}

	public int readByteB(int dummy) {
		return (byte) -next();
	}

	public int readByteC(int dummy) {
		return (byte) (128 - next());
	}

	public int readByteD(byte dummy) {
		return (byte) next();
	}

	public int readByteE(byte dummy) {
		return (byte) -next();
	}

	// Big-endian, low byte with 128 added.
	public int readUShortA(byte dummy) {
		int high = next() & 0xff;
		return high << 8 | next() - 128 & 0xff;
	}

	// Little-endian.
	public int readUShortB(byte dummy) {
		int low = next() & 0xff;
		return low | (next() & 0xff) << 8;
	}

	// Little-endian, low byte with 128 added.
	public int readUShortC(int dummy) {
		int low = next() - 128 & 0xff;
		return low | (next() & 0xff) << 8;
	}

	public int readShortA(int dummy) {
		return (short) readUShortA((byte) 0);
	}

	public int readShortB(int dummy) {
		return (short) readUShortB((byte) 0);
	}

	// Little-endian int.
	public int readIntA(int dummy) {
		int value = next() & 0xff;
		value |= (next() & 0xff) << 8;
		value |= (next() & 0xff) << 16;
		return value | (next() & 0xff) << 24;
	}

	// Middle-endian int: bytes 1, 0, 3, 2 of the big-endian form.
	public int readIntB(int dummy) {
		int value = (next() & 0xff) << 16;
		value |= (next() & 0xff) << 24;
		value |= next() & 0xff;
		return value | (next() & 0xff) << 8;
	}

	// Middle-endian int: bytes 2, 3, 0, 1 of the big-endian form.
	public int readIntC(int dummy) {
		int value = (next() & 0xff) << 8;
		value |= next() & 0xff;
		value |= (next() & 0xff) << 24;
		return value | (next() & 0xff) << 16;
	}

}
