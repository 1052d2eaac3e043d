/**
 * Sleeps without letting an interrupt escape.
 */
public class Sleeper {
	public static void sleepMillis(long millis) {
		try {
			// An interrupt ends the sleep early and is swallowed; Thread.sleep clears the
			// interrupt flag when it throws, so the caller cannot see that it happened.
			Thread.sleep(millis);
		} catch (InterruptedException exception) {
			/* empty */
		}
	}
}
