/*
 * Routes every OggStream hook to one abstract method each. Packets go to readPacketData,
 * readTextPacket, readHeaderPacket or readEventPacket by the route they arrive on. The five
 * release calls map to onSeek, close, reset, flush and finish. A subclass implements only these
 * nine, while submitPacket still reaches readPacketData through decodePacket and counts the
 * packet.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;

/**
 * An Ogg stream whose packets are parsed in Java; the packet and release hooks take the names the
 * text-track decoders use.
 */
public abstract class OggDecoderBase extends OggStream {
	OggDecoderBase(OggStreamState streamState) {
		super(streamState);
	}

	/**
	 * Uses OggStream's empty constructor, so streamState stays null.
	 */
	OggDecoderBase() {
	}

	abstract void readHeaderPacket(OggPacket packet, byte unused);

	abstract void readPacketData(OggPacket packet);

	abstract void readTextPacket(OggPacket packet);

	abstract void readEventPacket(OggPacket packet);

	abstract void onSeek(int unused);

	abstract void flush();

	abstract void reset();

	abstract void close();

	abstract void finish();

	@Override
	void decodePacket(OggPacket packet) {
		// Overriding decodePacket also redirects submitPacket, since that calls decodePacket
		// first.
		readPacketData(packet);
	}

	@Override
	void decodePacketAlt(OggPacket packet) {
		readTextPacket(packet);
	}

	@Override
	void decodePacketFiltered(OggPacket packet, byte unused) {
		readHeaderPacket(packet, unused);
	}

	@Override
	void decodePacketCopy(OggPacket packet) {
		readEventPacket(packet);
	}

	@Override
	void releaseResources(int unused) {
		onSeek(unused);
	}

	@Override
	void closeResources() {
		close();
	}

	@Override
	void releaseAll() {
		reset();
	}

	@Override
	void freeResources() {
		flush();
	}

	@Override
	void disposeResources() {
		finish();
	}
}
