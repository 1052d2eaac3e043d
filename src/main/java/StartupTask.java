/**
 * The listener queued on the ping service when it starts: it keeps whether pinging works and the
 * last reply it had.
 */
public class StartupTask implements PingListener {
	// What the client does with ping replies the code does not show; they are only kept here.
	boolean available;
	/**
	 * A value of -1 in all three fields means no reply has arrived yet.
	 */
	int lastId = -1;
	int lastRoundTrip = -1;
	int lastTtl = -1;

	@Override
	public void onAvailability(boolean available, int unused) {
		this.available = available;
	}

	@Override
	public void onReply(int id, int roundTrip, int ttl, int unused) {
		// Each reply overwrites the one before it, so only the newest is kept.
		lastId = id;
		lastRoundTrip = roundTrip;
		lastTtl = ttl;
	}
}
