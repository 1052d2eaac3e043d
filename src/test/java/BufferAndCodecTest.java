/*
 * Writes a sequence of values into RSByteBuffer and reads them back in the same order. Round-trips
 * chat text through the Huffman codec installed with ClientOpcodes.setHuffmanCodec. Checks XTEA
 * over a partial byte range and against a reference vector.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BufferAndCodecTest {
	@Test
	void valuesWrittenReadBackInOrder() {
		RSByteBuffer out = new RSByteBuffer(64);
		out.writeInt(-123456789, 0);
		out.writeShort(0xfedc, 0);
		out.writeMedium(0x123456, 0);
		out.writeLong(0x0123456789abcdefL);
		out.writeString("\u20ac5 caf\u00e9", 0); // Cp1252: the euro sign is one byte, 0x80
		out.writeVarInt(300000, 0);
		// The top bit, 32768, marks the two-byte form; readSmart gives back 300.
		out.writeShort(300 + 32768, 0); // a two-byte smart
		out.writeByte(5, 0); // a one-byte smart
		out.writeShort(65535, 0);
		int length = out.position * -463893485;
		// The string takes 8 bytes (its 7 characters, one byte each, plus one more) and the
		// var-int takes 3.
		assertEquals(4 + 2 + 3 + 8 + 8 + 3 + 2 + 1 + 2, length);
		// Offset 17 = 4 + 2 + 3 + 8, the string's first byte.
		assertEquals((byte) 0x80, out.data[17]);

		RSByteBuffer in = new RSByteBuffer(out.data);
		assertEquals(-123456789, in.readInt(0));
		assertEquals(0xfedc, in.readUnsignedShort(0));
		assertEquals(0x123456, in.readMedium(0));
		assertEquals(0x0123456789abcdefL, in.readLong(0));
		assertEquals("\u20ac5 caf\u00e9", in.readString(0));
		assertEquals(300000, in.readVarInt(0));
		assertEquals(300, in.readSmart(0));
		assertEquals(5, in.readSmart(0));
		// The unsigned short 65535 comes back from readOptionalId as -1.
		assertEquals(-1, in.readOptionalId((byte) 0));
		assertEquals(length, in.position * -463893485);
	}

	/** The chat codec as ChatEncoder writes and NamedEntryTable reads a message. */
	@Test
	void huffmanChatRoundTripCompressesAndCuts() {
		// worked by hand: lengths a 1, b 2, c 2 give the codes 0, 10 and 11, so "abc" is the
		// bits 01011 after a length byte of 3
		byte[] small = new byte[256];
		small['a'] = 1;
		small['b'] = 2;
		small['c'] = 2;
		ClientOpcodes.setHuffmanCodec(new HuffmanCodec(small), 0);
		RSByteBuffer abc = new RSByteBuffer(8);
		ChatEncoder.encodeMessage(abc, "abc", 0);
		assertEquals(2, abc.position * -463893485);
		assertEquals(3, abc.data[0]);
		// Bits go in from the top of the byte: 01011 padded with zeros is 0101 1000 = 0x58.
		assertEquals(0x58, abc.data[1] & 0xff);

		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 9);
		lengths['e'] = 2;
		lengths['t'] = 3;
		lengths['a'] = 3;
		ClientOpcodes.setHuffmanCodec(new HuffmanCodec(lengths), 0);

		RSByteBuffer out = new RSByteBuffer(64);
		ChatEncoder.encodeMessage(out, "eeeeteat \u20ac!", 0);
		// var-int length, then 6 * 2 + 2 * 3 + 3 * 9 = 45 bits in 6 bytes
		assertEquals(1 + 6, out.position * -463893485);

		RSByteBuffer in = new RSByteBuffer(out.data);
		// A limit of 80 reads the whole message and stops exactly where the writer stopped; a
		// limit of 4 stops after four characters.
		assertEquals("eeeeteat \u20ac!", NamedEntryTable.readBoundedString(in, 80, 0));
		assertEquals(out.position * -463893485, in.position * -463893485);
		assertEquals("eeee", NamedEntryTable.readBoundedString(new RSByteBuffer(out.data), 4, 0));
	}

	@Test
	void xteaEncipherThenDecipherRestoresWholeBlocksOnly() {
		int[] keys = { 0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210 };
		PacketBuffer buffer = new PacketBuffer(20);
		byte[] plain = new byte[20];
		for (int i = 0; i < plain.length; i++)
			plain[i] = (byte) (i * 7 + 1);
		System.arraycopy(plain, 0, buffer.data, 0, 20);
		buffer.xteaEncrypt(keys, 2, 20, (byte) 0);
		assertFalse(java.util.Arrays.equals(plain, buffer.data));
		// two whole blocks from 2 to 18; the last two bytes and the first two stay as they were
		assertEquals(plain[0], buffer.data[0]);
		assertEquals(plain[19], buffer.data[19]);
		assertEquals(plain[18], buffer.data[18]);
		// The position is left where it was; only the bytes change.
		assertEquals(0, buffer.position * -463893485);
		// applyXor with the same keys and range turns the enciphered blocks back into the
		// plaintext.
		buffer.applyXor(keys, 2, 20, 0);
		assertArrayEquals(plain, buffer.data);

		// the algorithm's published vector: key 00010203..0c0d0e0f, block "ABCDEFGH"
		PacketBuffer vector = new PacketBuffer(8);
		System.arraycopy("ABCDEFGH".getBytes(), 0, vector.data, 0, 8);
		vector.xteaEncrypt(new int[] { 0x00010203, 0x04050607, 0x08090a0b, 0x0c0d0e0f }, 0, 8, (byte) 0);
		assertArrayEquals(new byte[] { 0x49, 0x7d, (byte) 0xf3, (byte) 0xd0, 0x72, 0x61, 0x2c, (byte) 0xb5 }, vector.data);
	}
}
