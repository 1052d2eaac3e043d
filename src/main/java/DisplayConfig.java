/**
 * Display state shared across the client.
 */
public class DisplayConfig {
	static int displayMode;
	/**
	 * Counts down to the next pulse of the loading animation.
	 */
	static int pulseTimer;
}
