/*
 * Native comment holder whose constructor has native init store the peer and throws
 * IllegalStateException if it stays zero.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class VorbisComment extends SimplePeer {

	public VorbisComment() {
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
