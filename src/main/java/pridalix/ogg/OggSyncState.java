/*
 * Wraps a native Ogg sync state. The constructor has native init set the peer and rejects a zero
 * result. After that, write feeds raw bytes in, and pageSeek and pageOut fill an OggPage.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggSyncState extends SimplePeer {

	public OggSyncState() {
		super();
		this.init();
		if (this.isNull()) throw new IllegalStateException();
	}

	private native void init();
	public native boolean write(byte[] buf, int size);
	public native long pageSeek(OggPage page);
	public native int pageOut(OggPage page);
	public native boolean reset();

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
