/**
 * Queues the refresh of a root component whose value changed.
 */
public class RefreshQueue {
	static void enqueue(int componentId, int dummy) {
		TriStateOption.refreshSlot(componentId, dummy);
	}
}
