/**
 * When the player last did something, in the scrambled form its callers read.
 */
public class IdleTracker {
	/**
	 * Static and shared client-wide; it starts at 0 until first written.
	 */
	public static long idleTime;
}
