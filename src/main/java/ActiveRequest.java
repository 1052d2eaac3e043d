/**
 * The request the client is currently waiting on, if any.
 */
public class ActiveRequest {
	/**
	 * Typed as Object, so each reader casts it; null while nothing is awaited.
	 */
	static Object current;
}
