/**
 * Hands listeners to the ping service.
 */
public class TaskQueue {
	/** Adds a listener to the running ping service; does nothing when none runs. */
	static void add(PingListener listener, int dummy) {
		// Read once into a local, so the null check and the add both use the same service.
		NotifyingIcmpService service = IcmpHolder.instance;
		if (service != null) {
			// Locks the list itself, so any code that also holds this lock sees additions whole.
			synchronized (service.listeners) {
				service.listeners.add(listener);
			}
		}
	}
}
