/**
 * The client's wall clock: milliseconds that never run backwards, even when the system clock is
 * set back, and a count of the update passes that sample it.
 */
public class Clock2 {
	/** The last system time read, and how far the clock has been set back in all. */
	static long lastSystemTime;
	static long setBackTotal;
	/** How many update passes have started (see tick). */
	public static int ticks;

	public static synchronized long currentTime(int dummy) {
		long systemTime = System.currentTimeMillis();
		if (systemTime < lastSystemTime) {
			setBackTotal += lastSystemTime - systemTime;
		}
		lastSystemTime = systemTime;
		return systemTime + setBackTotal;
	}

	/** Marks the start of an update pass (effects, minimap). */
	public static void tick(int dummy) {
		ticks++;
	}
}
