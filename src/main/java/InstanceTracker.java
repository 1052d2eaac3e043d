/**
 * Holds one shared static int, instanceCount, which starts at 0; this class never sets or reads
 * it.
 */
public class InstanceTracker {
	public static int instanceCount;
}
