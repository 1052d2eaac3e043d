/*
 * Native info object whose channels and rate are exposed as public int fields, with initFields run
 * once at class load. headerIn passes a VorbisComment and an OggPacket to native code and returns
 * an int.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisInfo extends SimplePeer {
	static {
		initFields();
	}

	private native static void initFields();

	public int channels;
	public int rate;

	public VorbisInfo() {
		super();
		this.init();
		if (this.isNull()) throw new IllegalStateException();
	}

	private native void init();
	public native int headerIn(VorbisComment vc, OggPacket op);

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
