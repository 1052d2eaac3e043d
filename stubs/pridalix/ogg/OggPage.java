package pridalix.ogg;

import pridalix.misc.SimplePeer;

/**
 * Stand-in for the native Ogg library's page (pridalix.ogg.OggPage). No native library is present
 * here, so making one fails as the native binding does when its library is missing.
 */
public class OggPage extends SimplePeer {
	public OggPage() {
		super();
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public int getSerialNumber() {
		throw new UnsatisfiedLinkError("no native Ogg library");
	}

	public boolean isBOS() {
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
