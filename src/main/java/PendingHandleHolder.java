/**
 * Holds one static handle of type Object, shared by all code that reads or replaces it.
 */
public class PendingHandleHolder {
	/** Dropped (set to null) when its owner resets. */
	public static Object pendingHandle;
}
