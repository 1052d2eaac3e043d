/**
 * An off-screen buffer of the native toolkit (JNI), width by height; its handle is in nativeid.
 * The native side is freed through CallbackGate once the buffer is dropped.
 */
public class NativeSurfaceHandle implements SurfaceHandle, Controllable {
	long nativeid;
	int width;
	int height;

	/**
	 * width and height are stored before init, so the Java fields hold the requested size whatever
	 * the native side does.
	 */
	NativeSurfaceHandle(int width, int height) {
		this.width = width;
		this.height = height;
		init(width, height);
	}

	native void init(int width, int height);

	@Override
	public native void ma(boolean enabled);

	@Override
	public native void s(boolean paused);

	@Override
	public void finalize() {
		// Only a nonzero handle is handed to CallbackGate, so a buffer whose handle stayed 0 is
		// finalised without any call.
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -2065997903);
		}
	}
}
