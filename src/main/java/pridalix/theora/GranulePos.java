/*
 * Holds a granule position in a public long next to a native peer, with native init run at class
 * load.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class GranulePos extends SimplePeer {
	static {
		init();
	}

	private static native void init();

	public long position;

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
