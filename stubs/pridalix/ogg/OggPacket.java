package pridalix.ogg;

import pridalix.misc.SimplePeer;

/**
 * Stand-in for the native Ogg library's packet (pridalix.ogg.OggPacket). No native library is
 * present here, so making one fails as the native binding does when its library is missing.
 */
public class OggPacket extends SimplePeer {
	public OggPacket() {
		super();
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public byte[] getData() {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public boolean isTheora() {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public boolean isVorbis() {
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
