/*
 * Reads and writes the connection's byte stream over RSByteBuffer's data and position. Opcodes are
 * masked with the cipher, so setCipher must run first, and each side draws one cipher value per
 * opcode byte to stay in step. Bit reads happen between beginBitAccess and endBitAccess, which
 * convert position to a bit count and back. Length fields are reserved first and filled in later
 * by writeSizeByte or writeSizeShort.
 */
import java.util.zip.CRC32;

/**
 * A game-connection buffer: opcodes pass through the session's ISAAC cipher, payload fields come in
 * the byte orders and offsets the protocol uses (A: value + 128, C: negated, S: 128 - value, LE:
 * little-endian, V1/V2: the two middle-endian int orders), and player updates are read as bits.
 */
public class PacketBuffer extends RSByteBuffer {
	/**
	 * Entry n keeps the low n bits, and entry 0 stays 0. Entry 32 is set to -1 because Java
	 * reduces a shift of 32 to 0, so (1 << 32) - 1 would give 0.
	 */
	static final int[] BIT_MASKS = new int[33];
	static {
		for (int bits = 1; bits < 33; bits++)
			BIT_MASKS[bits] = bits == 32 ? -1 : (1 << bits) - 1;
	}

	/**
	 * Null until setCipher runs. Every opcode method dereferences it.
	 */
	IsaacCipher cipher;
	/**
	 * Counts bits from the start of data. It is set by beginBitAccess and turned back into
	 * position by endBitAccess.
	 */
	int bitPosition;

	public PacketBuffer(int capacity) {
		super(capacity);
	}

	public final void setCipher(IsaacCipher cipher, int unused) {
		this.cipher = cipher;
	}

	final int takeByte() {
		// position holds the byte index multiplied by -1614012901 and is read back by multiplying
		// by -463893485. Every method here keeps that pair, so edits must keep it too. The byte
		// comes back signed, which is why callers mask it with 0xff.
		int index = position * -463893485;
		position += -1614012901;
		return data[index];
	}

	/**
	 * For example, 300 writes 1 + 128 and then 300, each plus a cipher value and cut to a byte.
	 * readOpcode turns these back into (129 - 128) << 8 plus 44, which is 300.
	 */
	public final void writeOpcode(int opcode, byte unused) {
		if (opcode >= 128) {
			writeRaw((opcode >> 8) + 128 + cipher.nextInt());
		}
		writeRaw(opcode + cipher.nextInt());
	}

	final void writeRaw(int value) {
		int index = position * -463893485;
		position += -1614012901;
		data[index] = (byte) value;
	}

	/** Whether the opcode at the read position takes two bytes: its first byte, unmasked, is 128 or more. */
	public final boolean hasExtendedOpcode(int unused) {
		// Leaves position unchanged, and uses peekInt where readOpcode uses nextInt.
		int value = data[position * -463893485] - cipher.peekInt() & 0xff;
		return value >= 128;
	}

	public final int readOpcode(int unused) {
		int value = takeByte() - cipher.nextInt() & 0xff;
		if (value < 128)
			return value;
		return (value - 128 << 8) + (takeByte() - cipher.nextInt() & 0xff);
	}

	public final void beginBitAccess(int unused) {
		// For example, a byte index of 3 gives bit 24.
		bitPosition = position * -463893485 * 8;
	}

	public final int readBits(int count, int unused) {
		// For example, with bitPosition 5 and count 6, the low 3 bits of byte 0 are shifted up by
		// 3. The loop then ends, and the top 3 bits of byte 1 fill the low end.
		int byteIndex = bitPosition >> 3;
		int bitOffset = 8 - (bitPosition & 7);
		int value = 0;
		bitPosition += count;
		for (; count > bitOffset; bitOffset = 8) {
			value += (data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
			count -= bitOffset;
		}
		if (count == bitOffset)
			value += data[byteIndex] & BIT_MASKS[bitOffset];
		else
			value += data[byteIndex] >> bitOffset - count & BIT_MASKS[count];
		return value;
	}

	public final void endBitAccess(int unused) {
		// Rounds up to a whole byte, so bitPosition 13 gives byte 2.
		position = -1614012901 * ((bitPosition + 7) / 8);
	}

	/** The number of bits left before the given byte length. */
	public final int bitsAvailable(int length, int unused) {
		// For example, length 10 with bitPosition 70 leaves 10 bits.
		return length * 8 - bitPosition;
	}

	/** The last four bytes before the read position hold the CRC-32 of the bytes before them. */
	public final boolean verifyChecksum(int unused) {
		// The CRC covers data up to four bytes before the read position. The four takeByte calls
		// below move position back to where it started.
		position -= 4 * -1614012901;
		CRC32 crc = new CRC32();
		crc.update(data, 0, position * -463893485);
		int expected = (int) crc.getValue();
		int stored = (takeByte() & 0xff) << 24 | (takeByte() & 0xff) << 16 | (takeByte() & 0xff) << 8 | takeByte() & 0xff;
		return expected == stored;
	}

	public final void readRawBytes(byte[] destination, int offset, int length, byte unused) {
		// destination must hold at least offset + length bytes.
		for (int index = 0; index < length; index++)
			destination[offset + index] = (byte) takeByte();
	}

	public final int readUnsignedByteA(int unused) {
		// For example, a stored 133 reads as 5. This undoes writeByteAdd.
		return takeByte() - 128 & 0xff;
	}

	public final int readUnsignedByteAdd(int unused) {
		return takeByte() - 128 & 0xff;
	}

	public final int readUnsignedByteC(int unused) {
		// For example, a stored 251 reads as 5. This undoes writeByteNegate.
		return -takeByte() & 0xff;
	}

	public final int readUnsignedByteNeg(byte unused) {
		return -takeByte() & 0xff;
	}

	public final int readUnsignedByteS(byte unused) {
		// For example, a stored 123 reads as 5.
		return 128 - takeByte() & 0xff;
	}

	public final int readUnsignedByteSub(int unused) {
		return 128 - takeByte() & 0xff;
	}

	public final byte readByteA(int unused) {
		// The cast gives a value from -128 to 127.
		return (byte) (takeByte() - 128);
	}

	public final byte readByteAdd(int unused) {
		return (byte) (takeByte() - 128);
	}

	public final byte readByteC(int unused) {
		return (byte) -takeByte();
	}

	public final byte readByteNeg(int unused) {
		return (byte) -takeByte();
	}

	public final byte readByteS(int unused) {
		return (byte) (128 - takeByte());
	}

	public final byte readByteSub(int unused) {
		return (byte) (128 - takeByte());
	}

	public final int readUnsignedShortA(int unused) {
		// For example, the bytes 1 and 133 read as 261. This undoes writeShortAdd.
		int high = (takeByte() & 0xff) << 8;
		return high + (takeByte() - 128 & 0xff);
	}

	public final int readUnsignedShortAdd(byte unused) {
		int high = (takeByte() & 0xff) << 8;
		return high + (takeByte() - 128 & 0xff);
	}

	public final int readUnsignedShortLE(byte unused) {
		int low = takeByte() & 0xff;
		return low + ((takeByte() & 0xff) << 8);
	}

	public final int readUnsignedShortLEA(byte unused) {
		// This undoes writeShortLEAdd.
		int low = takeByte() - 128 & 0xff;
		return low + ((takeByte() & 0xff) << 8);
	}

	public final int readUnsignedShortLEAdd(int unused) {
		int low = takeByte() - 128 & 0xff;
		return low + ((takeByte() & 0xff) << 8);
	}

	public final int readShortLE(byte unused) {
		int value = readUnsignedShortLE(unused);
		// For example, 65535 becomes -1 and 32768 becomes -32768.
		return value > 32767 ? value - 65536 : value;
	}

	/** 65535 stands for no value and reads as -1. */
	public final int readNullableUnsignedShort(int unused) {
		int high = (takeByte() & 0xff) << 8;
		int value = high + (takeByte() & 0xff);
		return value == 65535 ? -1 : value;
	}

	public final int readTriByte(byte unused) {
		// Big-endian, giving a value from 0 to 16777215.
		int value = (takeByte() & 0xff) << 16;
		value += (takeByte() & 0xff) << 8;
		return value + (takeByte() & 0xff);
	}

	public final int readMediumLE(byte unused) {
		int value = takeByte() & 0xff;
		value += (takeByte() & 0xff) << 8;
		return value + ((takeByte() & 0xff) << 16);
	}

	public final int readIntLE(int unused) {
		int value = takeByte() & 0xff;
		value += (takeByte() & 0xff) << 8;
		value += (takeByte() & 0xff) << 16;
		// The top byte shifted by 24 can make the result negative.
		return value + ((takeByte() & 0xff) << 24);
	}

	/** Bytes in the order 2, 3, 0, 1 of the big-endian int. */
	public final int readIntV1(int unused) {
		int value = (takeByte() & 0xff) << 8;
		value += takeByte() & 0xff;
		value += (takeByte() & 0xff) << 24;
		return value + ((takeByte() & 0xff) << 16);
	}

	/** Bytes in the order 1, 0, 3, 2 of the big-endian int. */
	public final int readIntV2(int unused) {
		int value = (takeByte() & 0xff) << 16;
		value += (takeByte() & 0xff) << 24;
		value += takeByte() & 0xff;
		return value + ((takeByte() & 0xff) << 8);
	}

	public final int readIntMiddle(int unused) {
		return readIntV1(unused);
	}

	public final int readIntInverseMiddle(int unused) {
		return readIntV2(unused);
	}

	/**
	 * writeRaw keeps only the low byte of what it is given, so bits above 16 are dropped.
	 */
	public final void writeShortLE(int value, int unused) {
		writeRaw(value);
		writeRaw(value >> 8);
	}

	/**
	 * readUnsignedShortA reads back what this writes.
	 */
	public final void writeShortAdd(int value, int unused) {
		writeRaw(value >> 8);
		writeRaw(value + 128);
	}

	/**
	 * readUnsignedShortLEA reads back what this writes.
	 */
	public final void writeShortLEAdd(int value, byte unused) {
		writeRaw(value + 128);
		writeRaw(value >> 8);
	}

	public final void writeByteAdd(int value, byte unused) {
		writeRaw(value + 128);
	}

	public final void writeByteNegate(int value, byte unused) {
		writeRaw(-value);
	}

	public final void writeIntLE(int value, int unused) {
		writeRaw(value);
		writeRaw(value >> 8);
		writeRaw(value >> 16);
		writeRaw(value >> 24);
	}

	/** The order readIntV1 reads. */
	public final void writeIntV1(int value, int unused) {
		// For example, 0x11223344 is written as 33 44 11 22.
		writeRaw(value >> 8);
		writeRaw(value);
		writeRaw(value >> 24);
		writeRaw(value >> 16);
	}

	public final void writeIntMiddle(int value, int unused) {
		writeIntV1(value, unused);
	}

	/** The order readIntV2 reads. */
	public final void writeIntInverseMiddle(int value, byte unused) {
		// For example, 0x11223344 is written as 22 11 44 33.
		writeRaw(value >> 16);
		writeRaw(value >> 24);
		writeRaw(value);
		writeRaw(value >> 8);
	}

	/** The inverse-middle order under the name the area update writes it by. */
	public final void writeIntInverse(int value, byte unused) {
		writeIntInverseMiddle(value, unused);
	}

	/** An int with its bytes swapped, low byte first. */
	public final void writeIntSwapped(int value, int unused) {
		writeIntLE(value, unused);
	}

	public final void writeId(int value, int unused) {
		writeRaw(value >> 8);
		writeRaw(value);
	}

	public final void writeLocationId(int value, int unused) {
		writeRaw(value >> 8);
		writeRaw(value);
	}

	/**
	 * Little-endian, unlike writeLocationId.
	 */
	public final void writeLocationIndex(int value, int unused) {
		writeRaw(value);
		writeRaw(value >> 8);
	}

	// The code shows no byte order for the next two; the other packets carry these values as
	// shorts, so they are written as plain big-endian shorts.
	public final void writeSelectedItem(int value, int unused) {
		writeRaw(value >> 8);
		writeRaw(value);
	}

	public final void writeSelectedSlot(int value, int unused) {
		writeRaw(value >> 8);
		writeRaw(value);
	}

	public final void writeLocationHash(int value, byte unused) {
		writeRaw(value >> 24);
		writeRaw(value >> 16);
		writeRaw(value >> 8);
		writeRaw(value);
	}

	public final void writeTag(int value, int unused) {
		writeRaw(value >> 24);
		writeRaw(value >> 16);
		writeRaw(value >> 8);
		writeRaw(value);
	}

	/** Fills in the length byte left before the last length bytes written. */
	public final void writeSizeByte(int length, byte unused) {
		// For example, 5 bytes written after the reserved byte put 5 at data[position - 6]. Only
		// the low 8 bits of length are kept.
		data[position * -463893485 - length - 1] = (byte) length;
	}

	/** Fills in the two length bytes left before the last length bytes written. */
	public final void writeSizeShort(int length, int unused) {
		// For example, a length of 300 puts 1 at data[end - 302] and 44 at data[end - 301].
		int end = position * -463893485;
		data[end - length - 2] = (byte) (length >> 8);
		data[end - length - 1] = (byte) length;
	}

	/** XTEA-enciphers the whole 8-byte blocks between start and end with the four keys. */
	public final void xteaEncrypt(int[] keys, int start, int end, byte unused) {
		// Each block is read big-endian and overwritten in place through writeIntBigEndian. Bytes
		// left after the last whole block stay as they are, so start 0 and end 20 leave bytes 16
		// to 19 untouched.
		int saved = position * -463893485;
		position = -1614012901 * start;
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int index = position * -463893485;
			int v0 = (data[index] & 0xff) << 24 | (data[index + 1] & 0xff) << 16 | (data[index + 2] & 0xff) << 8 | data[index + 3] & 0xff;
			int v1 = (data[index + 4] & 0xff) << 24 | (data[index + 5] & 0xff) << 16 | (data[index + 6] & 0xff) << 8 | data[index + 7] & 0xff;
			int sum = 0;
			int delta = 0x9e3779b9;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
				sum += delta;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
			}
			writeIntBigEndian(v0);
			writeIntBigEndian(v1);
		}
		// writeIntBigEndian moves position, so it is put back here.
		position = -1614012901 * saved;
	}

	final void writeIntBigEndian(int value) {
		writeRaw(value >> 24);
		writeRaw(value >> 16);
		writeRaw(value >> 8);
		writeRaw(value);
	}

	/** Lets go of the byte array once the packet has been copied out. */
	public final void recycle(int unused) {
		// After this, any read or write on the buffer throws NullPointerException.
		data = null;
		position = 0;
	}

	/** Appends the CRC-32 of the bytes from start up to the write position. */
	public final void writeCrc(int start, int unused) {
		// The four bytes go at the write position, after the range they cover.
		writeInt(LabelNode.crc32(data, start, position * -463893485, 0), 0);
	}
}
