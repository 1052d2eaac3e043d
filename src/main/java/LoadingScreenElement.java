/**
 * A part of a loading screen (a text box, a bar): it says when its resources are ready, is shown
 * and hidden, and draws itself.
 */
public interface LoadingScreenElement extends LoadableItem {
	/**
	 * The four drawTooltip forms take an alpha flag; only this first one also takes a short.
	 */
	void drawTooltip(boolean alpha, short dummy);

	boolean isAvailable(byte dummy);

	void onHide();

	boolean isAvailableNow();

	void drawTooltipAlt(boolean alpha);

	void drawTooltipSecondary(boolean alpha);

	boolean isReady();

	void drawTooltipThird(boolean alpha);

	/**
	 * onShow takes an int; onHide takes nothing.
	 */
	void onShow(int dummy);
}
