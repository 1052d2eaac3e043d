/**
 * A part of a loading screen that needs data from the cache before it can be drawn: it says when
 * its file is ready, loads it, and draws it fitted to the frame.
 */
public interface LoadingElement extends LoadableItem {
	boolean isDataReady();

	void loadRenderTarget(int dummy);

	/**
	 * Every fit method takes a visible flag; only fitTargetIfVisible also takes a short.
	 */
	void fitTargetIfVisible(boolean visible, short dummy);

	/**
	 * The three readiness checks are separate methods; the interface sets no order among them.
	 */
	boolean isDataAvailable(byte dummy);

	void fitTargetCentered(boolean visible);

	void fitTargetCenteredSecond(boolean visible);

	void resetRenderTarget();

	void fitTargetCenteredAlt(boolean visible);

	boolean isArchiveReady();
}
