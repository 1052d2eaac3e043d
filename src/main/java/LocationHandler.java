/** A loading-screen part that draws a text with a font it loads itself. */
public interface LocationHandler extends LoadableItem {
	/**
	 * Every apply method takes a load flag; each implementation decides what it changes.
	 */
	void applyLocationUpdate(boolean load);

	void applyLocationSync(boolean load);

	void loadModel(int dummy);

	boolean isModelReady(byte dummy);

	void applyLocationRefresh(boolean load);

	void reloadModel();

	/**
	 * The only apply method that takes a second argument besides the load flag.
	 */
	void applyLocationOffset(boolean load, short dummy);

	boolean isSourceReady();

	boolean isSecondarySourceReady();
}
