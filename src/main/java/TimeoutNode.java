/**
 * Holds a timeout stored in scaled form. It offers two static helpers: one builds and queues a
 * script packet from the stack's sound reference, and the other sleeps.
 */
public class TimeoutNode extends RSBitsBuffer {

	public int timeout;

	public TimeoutNode(int i) {
		timeout = i * 477304229;
	}

	static final void sendPacket(ScriptStack c, int unused) {
		NetworkConnection packetstream = ClientHelper
				.selectPanelByState(-1679255629);
		OutgoingPacket s = (AnimatedObject.createBufferedStream(
				PacketType.scriptPacket, packetstream.cipher,
				1749502653));
		s.buffer.writeByte(0, -1366354268);
		// The position is recorded after the leading byte, so the size written later counts only
		// the bytes from here on.
		int i = s.buffer.position * -463893485;
		s.buffer.writeByte(2, -299539607);
		s.buffer.writeShort(
				(c.soundRef.id * 1934208727), -328879825);
		(c.soundRef.definition)
				.writeParamValues(s.buffer,
						(c.soundRef.values),
						-1494278963);
		// The size goes in last, once the parameter values have been written and their length is
		// known.
		s.buffer
				.writeSizeByte(s.buffer.position * -463893485
						- i, (byte) 56);
		packetstream.addPacketLast(s, -1958184169);
	}

	static final void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
