/**
 * Makes the events sent to the server through the update queues.
 */
public class EventFactory {
	static QueuedEvent create(int type, long time) {
		return new QueuedEvent(type, time);
	}
}
