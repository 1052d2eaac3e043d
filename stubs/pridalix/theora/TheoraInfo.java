package pridalix.theora;

import pridalix.misc.SimplePeer;

/**
 * Stand-in for the native Theora library's stream info (pridalix.theora.TheoraInfo). No native
 * library is present here, so making one fails as the native binding does when its library is
 * missing.
 */
public class TheoraInfo extends SimplePeer {
	public int fpsNumerator;
	public int fpsDenominator;

	public TheoraInfo() {
		super();
		throw new UnsatisfiedLinkError("no native Theora library");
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
