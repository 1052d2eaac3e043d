/**
 * What a queued request is for: its parts (a request with no active part is not queued) and its
 * priority, stored scrambled: read priority * 921740715.
 */
public class QueueItem {
	public RequestPart[] parts;
	/**
	 * Assign only the scrambled form; a plain value read through the multiplier gives another
	 * priority.
	 */
	public int priority;
}
