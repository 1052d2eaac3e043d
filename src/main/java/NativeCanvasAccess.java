/**
 * A canvas of the native toolkit whose pixels the caller may reach directly: its sizes and
 * counts, reading its pixels, and the device's reset calls. Several calls stand under more than
 * one name.
 */
public interface NativeCanvasAccess extends ListenerSink {
	/**
	 * The three onState calls take nothing and return nothing, and the interface fixes no order
	 * between them.
	 */
	void onStateA();


	int getHeight2();


	int getViewWidthOrWidth();


	int getOffsetX2();


	int getTotal();


	int getCount();


	int getIndex();


	int getSlot();


	int getRows();


	int getCols();


	void onStateB();


	void onStateC();


	/**
	 * Copies the canvas into an array the caller owns; plotPixel is the single-pixel write in the
	 * other direction.
	 */
	void getPixelsInto(int[] pixels);


	void plotPixel(int x, int y, int color);

}
