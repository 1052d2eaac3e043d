/**
 * The shared state of the Java Vorbis setup reader: the header bytes being read bit by bit
 * (least-significant bit first, as Vorbis packs them) and the codebooks they declare.
 */
public class VorbisDecoder {
	/**
	 * All state is static, so one header is read at a time and setData must come before any read.
	 */
	static byte[] data;
	static int bytePosition;
	static int bitPosition;
	static VorbisCodebook[] codebooks;

	/** Starts reading the given bytes from offset. */
	static void setData(byte[] bytes, int offset) {
		data = bytes;
		bytePosition = offset;
		bitPosition = 0;
	}

	static int readBit() {
		// Bits leave each byte from the low end: byte 0x06 gives 0, then 1, then 1.
		int bit = data[bytePosition] >> bitPosition & 0x1;
		bitPosition++;
		// After bit 7 the byte advances and the bit index wraps to 0.
		bytePosition += bitPosition >> 3;
		bitPosition &= 0x7;
		return bit;
	}

	static int readBits(int count) {
		int value = 0;
		int shift = 0;
		while (count >= 8 - bitPosition) {
			int taken = 8 - bitPosition;
			int mask = (1 << taken) - 1;
			// The mask drops the sign bits that >> copies in from a negative byte; bits from later
			// bytes land above earlier ones.
			value += (data[bytePosition] >> bitPosition & mask) << shift;
			bitPosition = 0;
			bytePosition++;
			shift += taken;
			count -= taken;
		}
		if (count > 0) {
			int mask = (1 << count) - 1;
			value += (data[bytePosition] >> bitPosition & mask) << shift;
			bitPosition += count;
		}
		return value;
	}

	/** The Vorbis 32-bit packed float: 21-bit mantissa, 10-bit biased exponent, sign. */
	static float unpackFloat(int packed) {
		int mantissa = packed & 0x1fffff;
		int sign = packed & 0x80000000;
		int exponent = (packed & 0x7fe00000) >> 21;
		if (sign != 0)
			mantissa = -mantissa;
		// Example: mantissa 1 with exponent field 788 gives 1.0.
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}
}
