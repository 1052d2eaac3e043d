/*
 * Native setup state for header decoding: decodeHeader takes an info, a comment and an Ogg packet
 * together and returns native code's int result.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class SetupInfo extends SimplePeer {

	public native int decodeHeader(TheoraInfo info, TheoraComment comment, OggPacket packet);
	protected native void clear();
	protected native void i();
	protected native void g();
	protected native void c();
	protected native void q();
	protected native void b();
}
