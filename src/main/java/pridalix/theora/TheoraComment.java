/*
 * Native comment holder whose constructor has native init store the peer and throws
 * IllegalStateException if the peer stays zero.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class TheoraComment extends SimplePeer {

	public TheoraComment() {
		super();
		this.init();
		if (this.isNull()) throw new IllegalStateException();
	}

	private native void init();

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
