package pridalix.ogg;

import pridalix.misc.SimplePeer;

/**
 * Stand-in for the native Ogg library's logical stream (pridalix.ogg.OggStreamState). No native
 * library is present here, so making one fails as the native binding does when its library is
 * missing.
 */
public class OggStreamState extends SimplePeer {
	public OggStreamState(int serialNumber) {
		super();
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public boolean pageIn(OggPage page) {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public int packetPeek(OggPacket packet) {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public int packetOut(OggPacket packet) {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public int packetOut() {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	protected void clear() {
	}

	protected void i() {
	}

	protected void g() {
	}

	protected void c() {
	}

	protected void q() {
	}

	protected void b() {
	}
}
