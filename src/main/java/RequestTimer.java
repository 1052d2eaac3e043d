/**
 * When the last request was sent.
 */
public class RequestTimer {
	/**
	 * Zero until the first request is timed, since long fields default to zero.
	 */
	static long lastRequestTime;
}
