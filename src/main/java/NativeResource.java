/**
 * A state node of the native toolkit (JNI), made for the toolkit by newState; its handle is in
 * nativeid. The native side is freed through CallbackGate once the node is dropped.
 */
public class NativeResource extends CacheableNode implements Controllable {
	/**
	 * Zero means there is nothing native to release, and finalize then skips CallbackGate.
	 */
	long nativeid;

	NativeResource(SoftwareRasterizer toolkit) {
		// Only the toolkit crosses into native init; no Java field keeps it.
		init(toolkit);
	}

	native void init(SoftwareRasterizer toolkit);

	@Override
	public native void ma(boolean enabled);

	@Override
	public native void s(boolean paused);

	@Override
	public void finalize() {
		// Finalizers run on the JVM's finalizer thread. Release is handed to
		// CallbackGate.enqueueOrClose instead of being done inline.
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1895747179);
		}
	}
}
