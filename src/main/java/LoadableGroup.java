/**
 * A group of items loaded together for one loading screen, with its progress and life cycle.
 */
public interface LoadableGroup extends LoadingScreen {
	int getPriority();
	void refresh(int i);
	int getLoadedPercent(int i);
	void setActive(boolean flag, byte b);
	boolean hasElapsed(long l);
	void apply(boolean flag);
	void applyAll(boolean flag);
	int getRank();
	void reload();
	void onStart(int i);
	/**
	 * onStop and reset are declared in both interfaces, so the group's own methods serve
	 * LoadingScreen with no default.
	 */
	void onStop();
	boolean isReady(long l);
	boolean isTimedOut(long l);
	boolean isDue(long l);
	void reloadPartial();
	boolean hasExpired(long l);
	int getLevel();
	int getIndex(int i);
	void onUpdate();
	int getReadyPercent();
	int getCompletePercent();
	void reset();

	// The loading thread drives a group as a LoadingScreen; these give each of its calls the
	// group's own method of the same shape.
	default void render(boolean force, byte dummy) { setActive(force, dummy); }
	default void onDraw(boolean force) { apply(force); }
	default void onLoading(boolean force) { applyAll(force); }
	/**
	 * Each time check maps to a differently named group check: shouldRefresh to isReady,
	 * isAvailable to isTimedOut, canUpdate to hasElapsed and so on; keep the pairs matched when
	 * changing either side.
	 */
	default boolean shouldRefresh(long time) { return isReady(time); }
	default boolean isAvailable(long time) { return isTimedOut(time); }
	default boolean canUpdate(long time) { return hasElapsed(time); }
	default boolean acceptsInput(long time) { return isDue(time); }
	default boolean isActive(long time) { return hasExpired(time); }
	/**
	 * dispose goes to onStart(int), not to the no-argument onStart, which the default below sends
	 * to reload; the two overloads do different work.
	 */
	default void dispose(int dummy) { onStart(dummy); }
	default void handleResize(int dummy) { refresh(dummy); }
	/**
	 * getAnchorX, which LoadingScreen gives as the fade time in milliseconds, comes from getIndex,
	 * so getIndex sets how long the fade lasts.
	 */
	default int getAnchorX(int dummy) { return getIndex(dummy); }
	default int getUpperBound(int dummy) { return getLoadedPercent(dummy); }
	default int getMinValue() { return getPriority(); }
	default int getStepCount() { return getRank(); }
	default int getOrigin() { return getLevel(); }
	default int getMaxValue() { return getReadyPercent(); }
	default int getDefaultMax() { return getCompletePercent(); }
	default void onStart() { reload(); }
	default void flush() { reloadPartial(); }
	default void onPause() { onUpdate(); }
}
