/*
 * Base of the per-stream decoders. submitPacket hands a packet to decodePacket and then counts it.
 * The three alternate decode routes fall back to decodePacket, and the four release calls to
 * releaseResources(0), unless a subclass overrides them. packetCount grows by a fixed constant per
 * packet instead of 1.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * One logical stream of an Ogg file, kept in the decoder's table under its serial number. Each
 * packet handed in is decoded by the subclass and counted (packetCount, scrambled).
 */
public abstract class OggStream extends RSBitsBuffer {
	OggStreamState streamState;
	int packetCount;

	OggStream(OggStreamState streamState) {
		this.streamState = streamState;
	}

	/**
	 * Leaves streamState null for subclasses that have none to pass.
	 */
	OggStream() {
	}

	/** Decodes one packet, then counts it. */
	void submitPacket(OggPacket packet, int unused) {
		decodePacket(packet);
		// Counted only after decodePacket returns, so a decode that throws leaves the count
		// unchanged.
		packetCount += 2086025437;
	}

	abstract void decodePacket(OggPacket packet);

	/** Frees what the stream holds. */
	abstract void releaseResources(int unused);

	void decodePacketAlt(OggPacket packet) {
		decodePacket(packet);
	}

	void decodePacketFiltered(OggPacket packet, byte unused) {
		decodePacket(packet);
	}

	void decodePacketCopy(OggPacket packet) {
		decodePacket(packet);
	}

	void closeResources() {
		releaseResources(0);
	}

	void releaseAll() {
		releaseResources(0);
	}

	void freeResources() {
		releaseResources(0);
	}

	void disposeResources() {
		releaseResources(0);
	}
}
