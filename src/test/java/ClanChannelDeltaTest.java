/*
 * Frames a full clan channel packet and a delta packet as the server would, writes them to a
 * loopback connection, and lets GameConnectionTest.process handle each one. The test then checks
 * the channel left in AngleTracker.ownChannel for the new member. send writes the opcode (its
 * index in IncomingPacket) encrypted with the server's cipher, then a length prefix chosen by the
 * packet's size, then the body.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The clan channel delta reaches the channel the scripts read, after the full channel packet. */
class ClanChannelDeltaTest {

	static void send(java.io.OutputStream out, IsaacCipher cipher, IncomingPacket packet, RSByteBuffer body) throws Exception {
		int length = body.position * -463893485;
		GameConnectionTest.writeOpcode(out, java.util.Arrays.asList(IncomingPacket.values()).indexOf(packet), cipher);
		int size = packet.size * -1479139199 * -1575287881;
		// A size of -2 takes a two-byte big-endian length and -1 a single byte; any other size is
		// fixed and is sent with no prefix.
		if (size == -2)
			out.write(new byte[] { (byte) (length >> 8), (byte) length });
		else if (size == -1)
			out.write(length);
		out.write(body.data, 0, length);
		out.flush();
	}

	@Test
	void deltaAddsAMemberTheScriptsFindByName() throws Exception {
		RSByteBuffer full = new RSByteBuffer(128);
		full.writeByte(1, 0);
		full.writeByte(2, 0);
		full.writeLong(77L);
		full.writeLong(5L);
		full.writeString("Clan", 0);
		full.writeByte(0, 0);
		full.writeByte(0, 0);
		full.writeByte(0, 0);
		full.writeInt(2, 0);
		for (String name : new String[] { "Alice", "Guide" }) {
			full.writeString(name, 0);
			full.writeByte(-1, 0);
			full.writeInt(1, 0);
		}
		RSByteBuffer delta = new RSByteBuffer(64);
		delta.writeByte(1, 0);
		delta.writeLong(77L);
		delta.writeLong(5L);
		delta.writeByte(1, 0);
		delta.writeByte(255, 0);
		delta.writeString("Newcomer", 0);
		delta.writeShort(3, 0);
		delta.writeByte(-1, 0);
		delta.writeLong(0L);
		delta.writeByte(0, 0);
		try (LoopbackServer loopback = new LoopbackServer()) {
			send(loopback.out, loopback.serverOut, IncomingPacket.UPDATE_CLAN_CHANNEL, full);
			// Each packet must be fully handled by one process call before the next one is
			// written, since the delta applies to the channel the full packet made.
			assertTrue(GameConnectionTest.process(loopback.connection));
			send(loopback.out, loopback.serverOut, IncomingPacket.UPDATE_CLAN_CHANNEL_DELTA, delta);
			assertTrue(GameConnectionTest.process(loopback.connection));
			NamedEntryList channel = AngleTracker.ownChannel;
			// The full packet listed Alice and Guide at indexes 0 and 1, so the delta's member is
			// appended at 2 with the 3 written as its short.
			assertEquals(2, channel.indexOf("Newcomer", (byte) 0));
			assertEquals(3, channel.entries[2].value * -1710863961);
			// The channel now holds change 6, so a second delta after change 5 is refused.
			assertThrows(RuntimeException.class, () -> new SyncChannel(new RSByteBuffer(java.util.Arrays.copyOfRange(delta.data, 1, 64))).applyChanges(channel));
		} finally {
			// Cleared even on failure so later tests don't start with this channel.
			AngleTracker.ownChannel = null;
		}
	}
}
