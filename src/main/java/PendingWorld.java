/**
 * Holds one static TimedMessage slot, shared by any code that reads or sets it.
 */
public class PendingWorld {
	public static TimedMessage targetWorld;
}
