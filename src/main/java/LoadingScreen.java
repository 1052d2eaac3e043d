/**
 * A loading screen that the loading thread (TransitionRenderer) draws while the client starts,
 * fading from one screen to the next.
 */
public interface LoadingScreen {
	/** The world map component's area, as GzipDecompressor.drawLoadingScreen draws it. */
	static void drawLoadingScreen(Renderer renderer, ObjectDecoder provider, int x, int y, int width, int height, byte dummy) {
		// Static, so it is called on the interface itself and not on a screen; it forwards every
		// argument unchanged.
		GzipDecompressor.drawLoadingScreen(renderer, provider, x, y, width, height, dummy);
	}

	/**
	 * LoadableGroup answers each of these int queries with a differently named getter of its own.
	 */
	int getMinValue();

	int getStepCount();

	int getOrigin();

	/** How long, in milliseconds, the fade to the next screen takes; 0 for none. */
	int getAnchorX(int dummy);

	int getMaxValue();

	int getUpperBound(int dummy);

	void handleResize(int dummy);

	int getDefaultMax();

	void onStart();

	void onStop();

	/** Frees what the screen holds; it is drawn no more. */
	void dispose(int dummy);

	/**
	 * The four time checks each take a long time value; the interface gives them no order.
	 */
	boolean shouldRefresh(long time);

	void reset();

	void flush();

	void onPause();

	boolean isAvailable(long time);

	boolean canUpdate(long time);

	boolean acceptsInput(long time);

	boolean isActive(long time);

	/** Draws the screen; force redraws it even when nothing changed. */
	void render(boolean force, byte dummy);

	/**
	 * onDraw and onLoading take the same kind of force flag as render.
	 */
	void onDraw(boolean force);

	void onLoading(boolean force);
}
