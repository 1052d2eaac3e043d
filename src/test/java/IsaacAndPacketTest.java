/*
 * Checks the cipher and the packet buffer that carry opcodes between client and server. Opcodes
 * encoded by one IsaacCipher are decoded by a second cipher built from the same seed, the way the
 * two ends of a connection share a stream. The remaining tests pin down the cipher's output order,
 * show that peeking does not advance the stream, and trace bit reads across byte boundaries.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class IsaacAndPacketTest {
	/** Opcodes written the way the client builds an outgoing packet, read back through a twin cipher. */
	@Test
	void opcodesReadBackThroughTwinCipher() {
		int[] seed = { 11, 22, 33, 44 };
		IsaacCipher outCipher = new IsaacCipher(seed);
		// Both packets take their opcode from the same cipher, so the second one uses the value
		// after the first. The reader must take values in that same order to decode them.
		OutgoingPacket first = AnimatedObject.createBufferedStream(PacketType.SOUND, outCipher, 0); // 130: two bytes
		OutgoingPacket second = AnimatedObject.createBufferedStream(PacketType.PACKET_9, outCipher, 0);
		// The first packet holds two bytes because 130 is written as an extended opcode; the
		// second holds one byte for opcode 9.
		assertEquals(2, first.buffer.position * -463893485);
		assertEquals(1, second.buffer.position * -463893485);

		// The three opcode bytes are joined into one buffer in the order they would arrive on the
		// wire.
		PacketBuffer in = new PacketBuffer(3);
		System.arraycopy(first.buffer.data, 0, in.data, 0, 2);
		in.data[2] = second.buffer.data[0];
		// A cipher built from the same four seed words gives the same stream, so it decodes what
		// the first cipher encoded.
		in.setCipher(new IsaacCipher(seed.clone()), 0);
		// hasExtendedOpcode only looks at the next cipher value, so the following readOpcode still
		// decodes the same byte.
		assertTrue(in.hasExtendedOpcode(0));
		assertEquals(130, in.readOpcode(0));
		assertFalse(in.hasExtendedOpcode(0));
		assertEquals(9, in.readOpcode(0));

		// the stream depends on the seed
		PacketBuffer other = new PacketBuffer(3);
		System.arraycopy(in.data, 0, other.data, 0, 3);
		other.setCipher(new IsaacCipher(new int[] { 11, 22, 33, 45 }), 0);
		// The && short-circuits, so the second read happens only if the first came back as 130.
		// Changing the last seed word from 44 to 45 must break the pair.
		assertFalse(other.readOpcode(0) == 130 && other.readOpcode(0) == 9);
	}

	/**
	 * The algorithm's published output for a zero seed: its second block starts f650e4c8 e448e96d
	 * 98db2fb4 f5fad54f, and the cipher hands each block out from its last value down.
	 */
	@Test
	void zeroSeedGivesThePublishedStream() {
		IsaacCipher cipher = new IsaacCipher(new int[4]);
		// The first value comes from the last slot of the first block.
		assertEquals(0x182600f3, cipher.nextInt());
		for (int i = 1; i < 508; i++)
			cipher.nextInt();
		// One value before the loop plus 507 in it makes 508 taken, so calls 509 to 512 return the
		// last four values of the second block. Those are its first four entries, read in reverse.
		assertEquals(0xf5fad54f, cipher.nextInt());
		assertEquals(0x98db2fb4, cipher.nextInt());
		assertEquals(0xe448e96d, cipher.nextInt());
		assertEquals(0xf650e4c8, cipher.nextInt());
	}

	/**
	 * On each of 600 steps, the value peeked must equal what an untouched twin returns next and
	 * what nextInt then returns, so peeking never uses up a value.
	 */
	@Test
	void peekDoesNotTakeAValue() {
		IsaacCipher cipher = new IsaacCipher(new int[] { 1, 2, 3, 4 });
		IsaacCipher twin = new IsaacCipher(new int[] { 1, 2, 3, 4 });
		for (int i = 0; i < 600; i++) { // crosses two refills of the 256-value block
			assertEquals(twin.nextInt(), cipher.peekInt());
			assertEquals(cipher.peekInt(), cipher.nextInt());
		}
	}

	@Test
	void bitReadsCrossByteBoundaries() {
		PacketBuffer buffer = new PacketBuffer(8);
		byte[] bytes = { (byte) 0b10110011, (byte) 0b01011100, (byte) 0xff, 0x12, 0x34, 0x56, 0x78, (byte) 0x9a };
		System.arraycopy(bytes, 0, buffer.data, 0, 8);
		// Bit access starts after byte 0, so the first bit read is the top bit of 0b01011100.
		buffer.position = 1 * -1614012901;
		buffer.beginBitAccess(0);
		// The first three bits of 0b01011100 are 010.
		assertEquals(0b010, buffer.readBits(3, 0));
		// This takes the remaining 11100 of byte 1 and the top 111 of 0xff.
		assertEquals(0b11100111, buffer.readBits(8, 0));
		// These are the five bits of 0xff that are left.
		assertEquals(0b11111, buffer.readBits(5, 0));
		assertEquals(0x12345678, buffer.readBits(32, 0));
		// This is the top bit of 0x9a (1001 1010).
		assertEquals(1, buffer.readBits(1, 0));
		buffer.endBitAccess(0);
		// The reads took 8 + 3 + 8 + 5 + 32 + 1 = 57 bits, and rounding up to whole bytes gives 64
		// bits, or 8 bytes.
		assertEquals(8, buffer.position * -463893485); // rounded up to the next whole byte
	}
}
