/**
 * When the last timed update ran.
 */
public class TimeState {
	/**
	 * The static time of the last timed update, shared by the whole client.
	 */
	public static long lastTime;
}
