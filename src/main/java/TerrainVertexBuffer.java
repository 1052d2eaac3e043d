/**
 * Vertex bytes of a shadow chunk as they are built: floats go in in the byte order of the
 * device they are for.
 */
public class TerrainVertexBuffer extends RSByteBuffer {
	TerrainVertexBuffer(int capacity) {
		super(capacity);
	}

	/**
	 * Raw bits keep NaN payloads exactly as they are, unlike floatToIntBits.
	 */
	void writeFloatBigEndian(float value) {
		writeInt(Float.floatToRawIntBits(value), 0);
	}

	/**
	 * Lowest byte first: 1.0f, bits 0x3F800000, goes out as 00 00 80 3F. Each shift moves the
	 * wanted byte into the low 8 bits.
	 */
	void writeFloatLittleEndian(float value) {
		int bits = Float.floatToRawIntBits(value);
		writeByte(bits, 0);
		writeByte(bits >> 8, 0);
		writeByte(bits >> 16, 0);
		writeByte(bits >> 24, 0);
	}
}
