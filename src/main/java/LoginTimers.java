/**
 * The login attempt's timing: ticks spent, the tick it started and ends at, and its time limit,
 * kept scrambled.
 */
public class LoginTimers {
	/**
	 * All four start at 0, the default for static ints.
	 */
	static int tickCount;
	static int startTick;
	static int endTick;
	static int timeout;
}
