/*
 * Native DSP state built from an existing VorbisInfo. blockIn feeds it a VorbisBlock, pcmOut
 * returns a two-dimensional float array for a count, read passes a count back, and granuleTime
 * reports a double.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class DSPState extends SimplePeer {

	public DSPState(VorbisInfo vi) {
		super();
		this.init(vi);
		if (this.isNull()) throw new IllegalStateException();
	}

	private native void init(VorbisInfo vi);
	public native void blockIn(VorbisBlock block);
	public native float[][] pcmOut(int n);
	public native void read(int n);
	public native double granuleTime();

	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
