/**
 * Count of requests still pending.
 */
public class RequestTracker {
	/**
	 * Starts at zero; one static count shared across the whole client.
	 */
	static int pendingCount;
}
