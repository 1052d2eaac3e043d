/**
 * Receives what the ping service reports: whether pinging works, and each reply.
 */
public interface PingListener {
	/**
	 * Both callbacks end with an extra int that implementations may leave unread.
	 */
	void onAvailability(boolean available, int unused);

	void onReply(int id, int roundTrip, int ttl, int unused);
}
