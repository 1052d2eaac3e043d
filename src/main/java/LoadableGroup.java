/**
 * A group of items loaded together for one loading screen, with its progress and life cycle.
 */
public interface LoadableGroup {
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
}
