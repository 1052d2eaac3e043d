/**
 * The requests waiting to be sent.
 */
public class RequestQueues {
	/**
	 * Null until assigned; all code shares this one static field.
	 */
	static CachedFileBuffer pending;
}
