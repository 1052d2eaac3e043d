/**
 * Holds one static count of slot array entries in use.
 */
public class SlotTracker {
	/** How many of SlotEntry.entries are in use. */
	public static int instanceCount;
}
