/**
 * Set while a request waits for its reply.
 */
public class RequestState {
	/**
	 * False by default, so no reply is awaited until a request sets it.
	 */
	static boolean awaitingReply;
}
