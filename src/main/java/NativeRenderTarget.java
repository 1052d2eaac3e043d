/**
 * A surface of the native toolkit: its size, and the device's reset calls. Several calls stand under more than one name.
 */
public interface NativeRenderTarget {
	int getWidth();

	/**
	 * onStateA, onStateB and onStateC repeat the calls of the same names in NativeCanvasAccess,
	 * though neither interface extends the other.
	 */
	void onStateB();

	void onStateC();

	void onStateA();

	int getSourceWidth();

	int getClipWidth();

	int getHeight();

	int getDrawWidth();

	int getStoredHeight();

	int getDrawHeight();

	int getRawWidth();
}
