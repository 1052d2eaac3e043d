/**
 * An event of a given type carrying two values, sent to the server through the standard update
 * queue of MobSyncManager.
 */
public class QueuedEvent extends UpdateEntry {
	int type;
	int firstValue;
	int secondValue;

	QueuedEvent(int type, long time) {
		super(type, 0, 0, time, 0);
		this.type = type;
	}

	/** Queues this event; it goes out with the next flush of the update queues. */
	void submit(byte dummy) {
		MobSyncManager.queueStandardRequest(this);
	}

	/** Queues this event and sends the standard queue at once. */
	void submitNow(byte dummy) {
		MobSyncManager.queueStandardRequest(this);
		MobSyncManager.standardQueue.process((byte) 0);
	}
}
