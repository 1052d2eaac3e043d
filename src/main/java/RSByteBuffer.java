/*
 * Reads and writes binary formats on one byte array: each read or write takes bytes at the current
 * position and advances it, so values must be read back in the order they were written. Fixed-size
 * readers step the position past the whole value first and then index backward from the new end.
 * Many differently named readers are plain aliases of a few core ones. On top sit variable-length
 * codings, CRC lookup tables, and in-place RSA and XTEA steps.
 */
import java.math.BigInteger;

/**
 * A byte array with a read/write position. Multi-byte values are big-endian unless the name says
 * otherwise; strings are Cp1252 and end with a zero byte. position is stored scrambled: read it as
 * position * -463893485 and step it by n * -1614012901.
 */
public class RSByteBuffer {
	public byte[] data;
	public int position;

	/** CRC-64 (ECMA-182, reflected) lookup table, used for cache keys. */
	public static long[] crc64Table = new long[256];
	/** CRC-32 (IEEE, reflected) lookup table. */
	public static int[] crc32Table = new int[256];

	static {
		// Each entry is the byte value i pushed through eight reflected shift-and-xor steps, so a
		// later lookup handles a whole byte at once.
		for (int i = 0; i < 256; i++) {
			long crc64 = i;
			int crc32 = i;
			for (int bit = 0; bit < 8; bit++) {
				crc64 = (crc64 & 1L) == 1L ? crc64 >>> 1 ^ 0xc96c5795d7870f42L : crc64 >>> 1;
				crc32 = (crc32 & 1) == 1 ? crc32 >>> 1 ^ 0xedb88320 : crc32 >>> 1;
			}
			crc64Table[i] = crc64;
			crc32Table[i] = crc32;
		}
	}

	/**
	 * Starts at position 0; nothing here grows the array, so writing past capacity throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public RSByteBuffer(int capacity) {
		this.data = new byte[capacity];
		this.position = 0;
	}

	/**
	 * Wraps the given array without copying, so changes through the buffer show in the caller's
	 * array.
	 */
	public RSByteBuffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/** Adds key to the table unless a node with that key is already there. */
	public static void addHashKey(int key, LinkedNodeTable table, int dummy) {
		// A duplicate key leaves the existing node in place; the int key is widened with its sign,
		// so -1 becomes long -1.
		long longKey = (long) key;
		if (table.get(longKey) == null) {
			table.put(new RSBitsBuffer(), longKey);
		}
	}

	/** An entry of the first category: read the way the definition reader reads it. */
	public static DecodedEntry readTypedInterface(RSByteBuffer buffer, int dummy) {
		return LoadManager.readDefinition(buffer);
	}

	/**
	 * Returns the current index and moves one byte on; every single-byte read and write goes
	 * through here.
	 */
	final int nextIndex() {
		int index = this.position * -463893485;
		this.position += -1614012901;
		return index;
	}

	// ---- single bytes ----

	public int readUnsignedByte() {
		// The mask turns the signed byte into 0..255; e.g. byte -1 reads as 255.
		return this.data[nextIndex()] & 0xff;
	}

	public int readUnsignedByte(byte dummy) {
		return this.data[nextIndex()] & 0xff;
	}

	/**
	 * This and the next four readers are aliases of readUnsignedByte with no logic of their own.
	 */
	public int readFlag(byte dummy) {
		return readUnsignedByte();
	}

	public int readFlagByte(byte dummy) {
		return readUnsignedByte();
	}

	public int readFlagValue(byte dummy) {
		return readUnsignedByte();
	}

	public int readUnsignedByteFlag(byte dummy) {
		return readUnsignedByte();
	}

	public int readIndex(byte dummy) {
		return readUnsignedByte();
	}

	public byte readByte(int dummy) {
		return this.data[nextIndex()];
	}

	public byte readByte(byte dummy) {
		return this.data[nextIndex()];
	}

	/**
	 * Sign-extended, so byte 0xff reads as -1, unlike readUnsignedByte.
	 */
	public int readSignedValue(byte dummy) {
		return this.data[nextIndex()];
	}

	// ---- shorts ----

	public int readUnsignedShort(int dummy) {
		// Steps past both bytes first, then indexes back from the new end; the byte at end - 2 is
		// the high one.
		this.position += -1614012901 * 2;
		int end = this.position * -463893485;
		return (this.data[end - 2] & 0xff) << 8 | this.data[end - 1] & 0xff;
	}

	public int readUnsignedShort(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readShort(int dummy) {
		int value = readUnsignedShort(0);
		// e.g. bytes FF FE read as 65534, which maps to -2.
		return value > 32767 ? value - 65536 : value;
	}

	public int readShort(byte dummy) {
		return readShort(0);
	}

	public int readUShortLe(byte dummy) {
		this.position += -1614012901 * 2;
		int end = this.position * -463893485;
		// Same stepping as readUnsignedShort, but the byte at end - 1 is the high one.
		return (this.data[end - 1] & 0xff) << 8 | this.data[end - 2] & 0xff;
	}

	/**
	 * This and the following readers through readPackedValue return readUnsignedShort's result
	 * unchanged.
	 */
	public int readShortAlt(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readUnsignedShortAlt(int dummy) {
		return readUnsignedShort(0);
	}

	public int readId(int dummy) {
		return readUnsignedShort(0);
	}

	public int readBigValue(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readCoordinate(int dummy) {
		return readUnsignedShort(0);
	}

	public int readCount(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readEntryValue(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readEntryValue(int dummy) {
		return readUnsignedShort(0);
	}

	public int readSize(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readSizedValue(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readUnsignedValue(int dummy) {
		return readUnsignedShort(0);
	}

	public int readValue(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readValue(int dummy) {
		return readUnsignedShort(0);
	}

	public int readWideValue(byte dummy) {
		return readUnsignedShort(0);
	}

	public int readPackedValue(byte dummy) {
		return readUnsignedShort(0);
	}

	/** An unsigned short where 65535 stands for none (-1). */
	public int readOptionalId(byte dummy) {
		int value = readUnsignedShort(0);
		// e.g. FF FF gives -1, while FF FE stays 65534.
		return value == 65535 ? -1 : value;
	}

	public int readExtendedId(int dummy) {
		return readOptionalId((byte) 0);
	}

	// ---- medium, int, long ----

	public int readMedium(int dummy) {
		this.position += -1614012901 * 3;
		int end = this.position * -463893485;
		// Three bytes, high first; the result is 0..16777215 and never negative.
		return (this.data[end - 3] & 0xff) << 16 | (this.data[end - 2] & 0xff) << 8 | this.data[end - 1] & 0xff;
	}

	public int readMedium(byte dummy) {
		return readMedium(0);
	}

	public int readExtendedValue(int dummy) {
		return readMedium(0);
	}

	public int readInt(int dummy) {
		this.position += -1614012901 * 4;
		int end = this.position * -463893485;
		// e.g. bytes 00 00 01 02 read as 258.
		return (this.data[end - 4] & 0xff) << 24 | (this.data[end - 3] & 0xff) << 16 | (this.data[end - 2] & 0xff) << 8
				| this.data[end - 1] & 0xff;
	}

	public int readInt(byte dummy) {
		return readInt(0);
	}

	public int readPackedInt(int dummy) {
		return readInt(0);
	}

	public int readIntLittleEndian(int dummy) {
		this.position += -1614012901 * 4;
		int end = this.position * -463893485;
		// The byte at end - 4 is the lowest; e.g. bytes 02 01 00 00 read as 258.
		return (this.data[end - 1] & 0xff) << 24 | (this.data[end - 2] & 0xff) << 16 | (this.data[end - 3] & 0xff) << 8
				| this.data[end - 4] & 0xff;
	}

	public long readLong(int dummy) {
		// Masking stops a negative low half from sign-extending into the high half when the two
		// are added.
		long high = (long) readInt(0) & 0xffffffffL;
		long low = (long) readInt(0) & 0xffffffffL;
		return (high << 32) + low;
	}

	public long readLong(byte dummy) {
		return readLong(0);
	}

	// ---- variable-length values ----

	/** One byte below 128, else two bytes minus 32768. */
	public int readSmart(int dummy) {
		// Peeks without moving, so the chosen reader consumes the whole value; e.g. 80 05 reads
		// 0x8005 - 32768 = 5, and a lone 05 reads 5.
		int peek = this.data[this.position * -463893485] & 0xff;
		return peek < 128 ? readUnsignedByte() : readUnsignedShort(0) - 32768;
	}

	public int readSmart(byte dummy) {
		return readSmart(0);
	}

	public int readUShortSmart(byte dummy) {
		return readSmart(0);
	}

	/** Signed form: one byte minus 64, or two bytes minus 49152. */
	public int readSmartSigned(byte dummy) {
		int peek = this.data[this.position * -463893485] & 0xff;
		// One byte gives -64..63; two bytes give -16384..16383.
		return peek < 128 ? readUnsignedByte() - 64 : readUnsignedShort(0) - 49152;
	}

	public int readSmallSigned(byte dummy) {
		return readSmartSigned(dummy);
	}

	public int readSmartInt(int dummy) {
		return readSmartSigned((byte) 0);
	}

	/** Sums smarts while each one reads 32767, so values past 32767 take several. */
	public int readExtendedSmart(byte dummy) {
		int total = 0;
		int part;
		// e.g. 32767 then 5 gives 32772; any smart below 32767 ends the run.
		for (part = readSmart(0); part == 32767; part = readSmart(0)) {
			total += 32767;
		}
		return total + part;
	}

	/** Two bytes when the top bit is clear (32767 stands for -1), else four bytes without it. */
	public int readBigSmart(int dummy) {
		// A negative signed byte means its top bit is set, so the four-byte form is read and that
		// bit cleared.
		if (this.data[this.position * -463893485] < 0) {
			return readInt(0) & 0x7fffffff;
		}
		int value = readUnsignedShort(0);
		return value == 32767 ? -1 : value;
	}

	/** Seven bits a byte, most significant group first; a set top bit means more follow. */
	public int readVarInt(int dummy) {
		int value = 0;
		int b;
		do {
			b = readUnsignedByte();
			// e.g. bytes 82 2C: 2 first, then 2 << 7 | 44 = 300.
			value = value << 7 | b & 0x7f;
		} while ((b & 0x80) != 0);
		return value;
	}

	public int readVarInt(byte dummy) {
		return readVarInt(0);
	}

	public void writeVarInt(int value, int dummy) {
		// Writes only as many leading groups as the value needs, high group first with the
		// continue bit set; e.g. 300 writes 82 2C.
		if ((value & ~0x7f) != 0) {
			if ((value & ~0x3fff) != 0) {
				if ((value & ~0x1fffff) != 0) {
					if ((value & ~0xfffffff) != 0) {
						writeByte(value >>> 28 | 0x80, 0);
					}
					writeByte(value >>> 21 | 0x80, 0);
				}
				writeByte(value >>> 14 | 0x80, 0);
			}
			writeByte(value >>> 7 | 0x80, 0);
		}
		writeByte(value & 0x7f, 0);
	}

	/** Reads count bits, most significant first, from whole bytes (count + 7) / 8. */
	public int readBits(int count, byte dummy) {
		int value = 0;
		for (int remaining = count; remaining > 0; remaining -= 8) {
			// Whole bytes only: count 12 reads two bytes and keeps the low 12 bits.
			value = value << 8 | readUnsignedByte();
		}
		// Java masks shift distances to five bits, so 1 << 32 would be 1 and the mask 0; at 32 or
		// more the value is returned as read.
		return count >= 32 ? value : value & (1 << count) - 1;
	}

	/** Writes the low count bits of value as whole bytes, the way readBits reads them. */
	public void writeBits(int value, int count, int dummy) {
		int bytes = (count + 7) / 8;
		for (int i = bytes - 1; i >= 0; i--) {
			// Byte slots at i of 4 or more lie past an int and are written as zero; e.g. count 40
			// writes a zero then the four value bytes.
			writeByte(i >= 4 ? 0 : value >>> i * 8, 0);
		}
	}

	// ---- strings and blocks ----

	public String readString(int dummy) {
		int start = this.position * -463893485;
		// The loop consumes the terminator too, so the next read starts after it.
		while (this.data[nextIndex()] != 0) {
		}
		// Length excludes the zero byte; a lone zero gives the empty string without decoding.
		int length = this.position * -463893485 - start - 1;
		return length == 0 ? "" : Cp1252Codec.decodeCp1252Range(this.data, start, length);
	}

	public String readString(short dummy) {
		return readString(0);
	}

	/** A zero first byte stands for null; otherwise the string starts there. */
	public String readNullableString(short dummy) {
		// Null and the empty string both begin with a zero byte, so this reader never returns an
		// empty string.
		if (this.data[this.position * -463893485] == 0) {
			this.position += -1614012901;
			return null;
		}
		return readString(0);
	}

	public void readBytes(byte[] dest, int offset, int length, byte dummy) {
		for (int i = offset; i < offset + length; i++) {
			dest[i] = this.data[nextIndex()];
		}
	}

	/**
	 * Skips a zero-terminated string by reading and discarding it.
	 */
	public void skipField(int dummy) {
		readString(0);
	}

	public void skipValue(int dummy) {
		this.position += -1614012901;
	}

	public void skipPadding(byte dummy) {
		this.position += -1614012901;
	}

	/** Skips a long. */
	public void skipPadding(int dummy) {
		this.position += -1614012901 * 8;
	}

	// ---- writes ----

	public void writeByte(int value, int dummy) {
		// Only the low eight bits are stored; e.g. 300 stores 44.
		this.data[nextIndex()] = (byte) value;
	}

	public void writeValue(int value, int dummy) {
		writeByte(value, 0);
	}

	public void writeShort(int value, int dummy) {
		// The arithmetic shift is harmless here, since writeByte keeps only the low eight bits.
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	public void writeShortBigEndian(int value, int dummy) {
		writeShort(value, 0);
	}

	public void writeShortLittleEndian(int value, int dummy) {
		writeByte(value, 0);
		writeByte(value >> 8, 0);
	}

	public void writeMedium(int value, int dummy) {
		writeByte(value >> 16, 0);
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	public void writeInt(int value, int dummy) {
		writeByte(value >> 24, 0);
		writeByte(value >> 16, 0);
		writeByte(value >> 8, 0);
		writeByte(value, 0);
	}

	/** An int in little-endian order. */
	public void writeIntAlt(int value, int dummy) {
		writeByte(value, 0);
		writeByte(value >> 8, 0);
		writeByte(value >> 16, 0);
		writeByte(value >> 24, 0);
	}

	public void writeLong(long value) {
		writeInt((int) (value >>> 32), 0);
		writeInt((int) value, 0);
	}

	public void writeString(String text, int dummy) {
		int start = this.position * -463893485;
		// Encodes straight into data at the current index; the returned count advances the
		// position, then a zero ends the string, so the array needs room for both.
		int length = Cp1252Codec.encodeCp1252Into(text, 0, text.length(), this.data, start);
		this.position += -1614012901 * length;
		writeByte(0, 0);
	}

	public void writeBytes(byte[] source, int offset, int length, int dummy) {
		for (int i = offset; i < offset + length; i++) {
			this.data[nextIndex()] = source[i];
		}
	}

	/**
	 * Replaces the bytes written so far with their RSA encryption under exponent and modulus:
	 * one length byte, then the encrypted block.
	 */
	public void encryptRsa(BigInteger exponent, BigInteger modulus, int dummy) {
		// Everything written so far, from index 0, becomes the plaintext.
		int length = this.position * -463893485;
		this.position = 0;
		byte[] plain = new byte[length];
		// The position was rewound to 0 so readBytes copies from the start.
		readBytes(plain, 0, length, (byte) 0);
		byte[] encrypted = new BigInteger(plain).modPow(exponent, modulus).toByteArray();
		// Rewinds again so the output overwrites the plaintext; the position ends at 1 + the
		// encrypted length.
		this.position = 0;
		writeByte(encrypted.length, 0);
		writeBytes(encrypted, 0, encrypted.length, 0);
	}

	/** Stores length as an int in the four bytes reserved just before the last length bytes. */
	public void writeIntLength(int length, int dummy) {
		// The caller reserves four bytes, writes length bytes, then calls this; e.g. position 14
		// and length 10 write at index 0.
		int at = this.position * -463893485 - length - 4;
		this.data[at] = (byte) (length >> 24);
		this.data[at + 1] = (byte) (length >> 16);
		this.data[at + 2] = (byte) (length >> 8);
		this.data[at + 3] = (byte) length;
	}

	/** XTEA-deciphers the whole 8-byte blocks of data[start, end) in place with the four keys. */
	public void applyXor(int[] keys, int start, int end, int dummy) {
		// The position is saved and restored, so deciphering leaves the read position where it
		// was.
		int saved = this.position;
		this.position = start * -1614012901;
		// Bytes past the last whole block are left as they are; e.g. 20 bytes give two blocks and
		// four untouched bytes.
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int v0 = readInt(0);
			int v1 = readInt(0);
			// The sum starts at 32 times the XTEA delta and drops by one delta each round,
			// reaching zero after the 32nd.
			int sum = 0xc6ef3720;
			for (int round = 32; round-- > 0;) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
				sum -= 0x9e3779b9;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
			}
			// Steps back over the eight bytes just read so the plaintext overwrites its cipher
			// block.
			this.position -= -1614012901 * 8;
			writeInt(v0, 0);
			writeInt(v1, 0);
		}
		this.position = saved;
	}

}
