/**
 * An input sample queued through MobSyncManager's standard update queue: its key, position,
 * level and time, as UpdateEntry keeps them.
 */
public class QueuedEvent extends UpdateEntry {
	/**
	 * Passes every value straight to UpdateEntry and adds no state of its own.
	 */
	QueuedEvent(int key, int x, int y, long time, int level) {
		super(key, x, y, time, level);
	}
}
