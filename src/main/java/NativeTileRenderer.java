/**
 * Native-backed ScriptOpHelper. The constructor forwards the rasterizer, task, width, height and
 * the starts and lengths arrays unchanged to native l, and ma and s are native. finalize,
 * disposeNative and releaseNativeMemory pass this object to CallbackGate.enqueueOrClose with
 * distinct int tags, and only while nativeid is nonzero.
 */
public class NativeTileRenderer extends ScriptOpHelper implements Controllable {

	/**
	 * Native handle. A value of 0 means there is no native object, and every release path then
	 * skips the gate call.
	 */
	long nativeid;

	native void e(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths);

	@Override
	public native void ma(boolean bool);

	@Override
	public void finalize() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1891030676);
		}
	}

	NativeTileRenderer(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths) {

		l(softwarerasterizer, nativetask, width, height, starts, lengths);
	}

	void disposeNative() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1474650247);
		}
	}

	void releaseNativeMemory() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1245992636);
		}
	}

	@Override
	public native void s(boolean bool);

	native void w(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths);

	native void f(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths);

	native void h(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths);

	native void l(SoftwareRasterizer softwarerasterizer, NativeTask nativetask, int width, int height, int[] starts, int[] lengths);
}
