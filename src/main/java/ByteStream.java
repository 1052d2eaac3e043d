/**
 * A byte buffer of vertex data: colour bytes and floats, the floats in either byte order.
 */
public class ByteStream extends RSByteBuffer {
	public ByteStream(int capacity) {
		super(capacity);
	}

	/**
	 * Keeps the low 8 bits of value at the current position, then moves the position on.
	 */
	final void putByte(int value, int unused) {
		int index = position * -463893485;
		position += -1614012901;
		data[index] = (byte) value;
	}

	/** Writes the float big-endian. */
	final void putFloat(float value) {
		// For 1.0F the bits are 0x3F800000, written here as 3F 80 00 00. Raw bits keep any NaN
		// pattern as it is.
		int bits = Float.floatToRawIntBits(value);
		putByte(bits >> 24, 0);
		putByte(bits >> 16, 0);
		putByte(bits >> 8, 0);
		putByte(bits, 0);
	}

	/** Writes the float little-endian. */
	final void putFloatLE(float value) {
		// The same 1.0F comes out as 00 80 3F.
		int bits = Float.floatToRawIntBits(value);
		putByte(bits, 0);
		putByte(bits >> 8, 0);
		putByte(bits >> 16, 0);
		putByte(bits >> 24, 0);
	}
}
