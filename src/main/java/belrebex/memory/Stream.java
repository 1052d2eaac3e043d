package belrebex.memory;

/**
 * Stages writes in a heap byte array and copies them into an attached Buffer in chunks through
 * writeBytes. The region runs from start to limit, where limit is start plus length and must fit
 * the buffer capacity. The position is start plus the pending count. Bytes reach the buffer only
 * on flush or when the staging array fills, so callers must flush after their last write.
 */
public final class Stream {

	// the int fields are stored scrambled by constant multipliers and unscrambled on every read
	private Buffer buffer;
	private int limit;
	private int start;
	private int count;
	private byte[] bytes;
	/**
	 * Computed once at class load from native getLSB applied to -65536. All four static getters
	 * return this same value.
	 */
	private static boolean littleEndian = getLSB(-65536) == -1;

	public Stream() {

		this(4096);
	}

	private Stream(int capacity) {

		bytes = new byte[capacity];
	}

	public Stream(Buffer buffer) {

		this(buffer, 0, buffer.getCapacity());
	}

	public Stream(Buffer buffer, int start, int length) {

		// The staging array is the smaller of the buffer capacity and 4096: a 1000-byte buffer
		// gets a 1000-byte array, and a 10000-byte buffer gets a 4096-byte one.
		this(buffer.getCapacity() < 4096 ? buffer.getCapacity() : 4096);
		attach(buffer, start, length);
	}

	private void attach(Buffer buffer, int start, int length) {

		// Flushing first sends pending bytes to the previous buffer at the old start. On a new
		// Stream the count is 0, so nothing is written.
		flush();
		this.buffer = buffer;
		this.start = -9643861 * start;
		limit = (length + start) * -613081795;
		// For example, start 100 with length 50 gives limit 150, which must not exceed the
		// capacity. A larger end throws after buffer and start have already been replaced.
		if (limit * -457924075 > buffer.getCapacity()) {
			throw new RuntimeException();
		}
	}

	public int getPosition() {

		// Absolute buffer offset of the next byte: with start 100 and three pending bytes it
		// returns 103.
		return count * 351752515 + start * -1806147069;
	}

	public void seek(int offset) {

		// Pending bytes are written at start, so they must go out before start moves; otherwise
		// they would land at the new offset.
		flush();
		start = -9643861 * offset;
	}

	public void writeByte(int data) {

		if (count * 351752515 >= bytes.length) {
			flush();
		}
		// The count is stepped in its stored form and then decoded, and the byte goes into the
		// slot just before the new decoded count.
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
	}

	public void writeIntLittleEndian(int data) {

		// Four slots are needed, so it flushes when fewer remain. With a 4096-byte array, count
		// 4092 still fits, while count 4093 flushes first.
		if (count * 351752515 + 3 >= bytes.length) {
			flush();
		}
		// Least significant byte first: 0x12345678 is stored as 78 56 34 12.
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 24);
	}

	public void writeIntBigEndian(int data) {

		if (351752515 * count + 3 >= bytes.length) {
			flush();
		}
		// Most significant byte first: 0x12345678 is stored as 12 34 56 78.
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 24);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
	}

	public void writeFloatBigEndian(float data) {

		if (3 + 351752515 * count >= bytes.length) {
			flush();
		}
		// The raw bit pattern from native floatToRawIntBits is written most significant byte
		// first, as in writeIntBigEndian.
		int bits = floatToRawIntBits(data);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 24);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) bits;
	}

	public void writeFloatLittleEndian(float data) {

		if (count * 351752515 + 3 >= bytes.length) {
			flush();
		}
		int bits = floatToRawIntBits(data);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) bits;
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 24);
	}

	public void flush() {

		if (351752515 * count > 0) {
			// Only flush checks the limit; writes between flushes are not bounded by it. With
			// start 100, limit 150 and 60 pending bytes, 160 > 150 throws, and the bytes stay
			// pending.
			if (count * 351752515 + -1806147069 * start > -457924075 * limit) {
				throw new RuntimeException();
			}
			buffer.writeBytes(bytes, 0, start * -1806147069, count * 351752515);
			// The flushed count is folded into start before count is cleared. Clearing it first
			// would leave start unchanged.
			start += -1291333695 * count;
			count = 0;
		}
	}

	public static final boolean getLittleEndian() {

		return littleEndian;
	}

	public static native int floatToRawIntBits(float f);

	private static final native byte getLSB(int i);

	private void attachBuffer(Buffer buffer, int start, int length) {

		// Same steps as attach: flush, set the buffer and start, derive the limit, and reject an
		// end past the capacity.
		flush();
		this.buffer = buffer;
		this.start = -9643861 * start;
		limit = (length + start) * -613081795;
		if (limit * -457924075 > buffer.getCapacity()) {
			throw new RuntimeException();
		}
	}

	private void attachBufferRegion(Buffer buffer, int start, int length) {

		flush();
		this.buffer = buffer;
		this.start = -9643861 * start;
		limit = (length + start) * -613081795;
		if (limit * -457924075 > buffer.getCapacity()) {
			throw new RuntimeException();
		}
	}

	public int getWritePosition() {

		return count * 351752515 + start * -1806147069;
	}

	public int getAbsolutePosition() {

		return count * 351752515 + start * -1806147069;
	}

	public void setStart(int start) {

		// Flushes before moving start, for the same reason as seek.
		flush();
		this.start = -9643861 * start;
	}

	public void setOffset(int offset) {

		flush();
		start = -9643861 * offset;
	}

	public void writeByteFast(int data) {

		if (count * 351752515 >= bytes.length) {
			flush();
		}
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
	}

	public void writeByteUnchecked(int data) {

		if (count * 351752515 >= bytes.length) {
			flush();
		}
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
	}

	public void writeIntLittleEndianChecked(int data) {

		if (count * 351752515 + 3 >= bytes.length) {
			flush();
		}
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 24);
	}

	public void writeIntBigEndianChecked(int data) {

		if (351752515 * count + 3 >= bytes.length) {
			flush();
		}
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 24);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (data >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) data;
	}

	public void writeFloatBigEndianChecked(float data) {

		if (3 + 351752515 * count >= bytes.length) {
			flush();
		}
		int bits = floatToRawIntBits(data);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 24);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) bits;
	}

	public void writeFloatLittleEndianChecked(float data) {

		// Same flush rule and byte order as writeFloatLittleEndian.
		if (count * 351752515 + 3 >= bytes.length) {
			flush();
		}
		int bits = floatToRawIntBits(data);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) bits;
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 8);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 16);
		bytes[(count += 1915339627) * 351752515 - 1] = (byte) (bits >> 24);
	}

	public static final boolean getLittleEndianFlag() {

		return littleEndian;
	}

	public static final boolean getLittleEndianCheck() {

		return littleEndian;
	}

	public static final boolean getLittleEndianState() {

		return littleEndian;
	}
}
