/**
 * The registered pending entries (one per key, see HostNameLookup.insertOrMerge), and two helpers
 * that file a request or a component change.
 */
public class EntryRegistry {
	static LinkedQueue entries = new LinkedQueue();

	/** Files the named request in CameraState.entries and counts it. */
	static void registerNamedEntry(QueuedRequest request, int dummy) {
		CameraState.entries.addLast(request, (byte) 0);
		CameraState.entryCount += -514534117;
	}

	/** Marks the root component's slot as changed, as TriStateOption.refreshSlot does. */
	static void clearEntry(int componentId, int dummy) {
		TriStateOption.refreshSlot(componentId, dummy);
	}
}
