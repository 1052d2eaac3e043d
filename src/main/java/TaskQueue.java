/**
 * Hands listeners to the ping service and queues component refreshes.
 */
public class TaskQueue {
	/** Adds a listener to the running ping service; does nothing when none runs. */
	static void add(PingListener listener, int dummy) {
		NotifyingIcmpService service = IcmpHolder.instance;
		if (service != null) {
			synchronized (service.listeners) {
				service.listeners.add(listener);
			}
		}
	}

	/** Marks the root component's slot as changed, as TriStateOption.refreshSlot does. */
	static void queueTask(int componentId, byte dummy) {
		TriStateOption.refreshSlot(componentId, dummy);
	}
}
