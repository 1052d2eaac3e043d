/**
 * Ticks counted since the last reset.
 */
public class TickTimer {
	/**
	 * A single static counter, shared by all code that reads it.
	 */
	public static int elapsed;
}
