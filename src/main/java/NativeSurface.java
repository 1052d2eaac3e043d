/**
 * Fixed-size render target. Its width and height are set once in the constructor, and native g is
 * then called with the same values. All width-style getters return width, and all height-style
 * getters return height. ma, s and the three onState callbacks end in native za with nativeid. The
 * release paths go to CallbackGate.enqueueOrClose only while nativeid is nonzero.
 */
public class NativeSurface implements NativeRenderTarget, Controllable {

	int width;

	/**
	 * Starts at 0, so release and finalize do nothing unless a nonzero handle is stored.
	 */
	long nativeid = 0L;

	int height;

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void onStateB() {
		ma(false);
	}

	native void g(int width, int height);

	void disposeNative() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -2065997903);
		}
	}

	@Override
	public void finalize() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1386684111);
		}
	}

	@Override
	public void ma(boolean bool) {
		za(nativeid, bool);
	}

	@Override
	public void onStateC() {
		ma(false);
	}

	@Override
	public void onStateA() {
		ma(false);
	}

	@Override
	public int getSourceWidth() {
		return width;
	}

	@Override
	public int getClipWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getDrawWidth() {
		return width;
	}

	@Override
	public int getStoredHeight() {
		return height;
	}

	@Override
	public int getDrawHeight() {
		return height;
	}

	@Override
	public void s(boolean bool) {
		za(nativeid, bool);
	}

	NativeSurface(int width, int height) {

		this.width = width;
		this.height = height;
		g(width, height);
	}

	@Override
	public int getRawWidth() {
		return width;
	}

	void releaseNativeMemory() {
		if (nativeid != 0L) {
			CallbackGate.enqueueOrClose(this, -1494203587);
		}
	}

	native void za(long l, boolean bool);

	native void e(int width, int height);

	native void j(long l, boolean bool);
}
