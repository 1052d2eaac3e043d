/*
 * Base class for Java objects backed by a native handle stored in peer, where zero means no handle
 * is held. Native code stores the handle through setPeer, and every is-check (isNull, isFreed,
 * isInvalid, isDetached, isUnset) compares it with zero. The release calls dispose, close, free
 * and shutdown run the subclass's clear only while a handle is set, and finalize does the same
 * before the object is collected.
 */
package pridalix.misc;

public abstract class SimplePeer {
	static {
		// Class initialization runs the native init once, before any subclass constructor can
		// reach native methods.
		init();
	}

	private static native void init();

	private long peer;

	protected SimplePeer() {
		super();
	}

	public final boolean isNull() {
		return this.peer == 0L;
	}

	// set from native code
	private final void setPeer(long peer) {
		this.peer = peer;
	}

	public final void dispose() {
		if (!this.isNull()) this.clear();
	}

	protected abstract void clear();

	@Override
	protected void finalize() throws Throwable {
		if (!this.isNull()) this.dispose();
		super.finalize();
	}

	protected void releaseResources() throws Throwable {
		if (!this.isNull()) this.dispose();
		super.finalize();
	}

	protected void releaseNative() throws Throwable {
		if (!this.isNull()) this.dispose();
		super.finalize();
	}

	public final boolean isFreed() {
		return this.peer == 0L;
	}

	public final boolean isInvalid() {
		return this.peer == 0L;
	}

	public final boolean isDetached() {
		return this.peer == 0L;
	}

	public final boolean isUnset() {
		return this.peer == 0L;
	}

	public final void close() {
		if (!this.isNull()) this.clear();
	}

	public final void free() {
		if (!this.isNull()) this.clear();
	}
	
	public final void shutdown() {
		if (!this.isNull()) this.clear();
	}
	
	protected abstract void i();

	protected abstract void g();

	protected abstract void c();

	protected abstract void q();

	protected abstract void b();
}
