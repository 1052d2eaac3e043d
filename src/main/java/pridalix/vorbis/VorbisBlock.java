/*
 * Native block bound to the DSPState passed at construction, so that state has to exist first.
 * synthesis hands it an OggPacket and returns an int from native code.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisBlock extends SimplePeer {

	public VorbisBlock(DSPState vd) {
		super();
		this.init(vd);
		if (this.isNull()) throw new IllegalStateException();
	}

	private native void init(DSPState vd);
	public native int synthesis(OggPacket op);

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
