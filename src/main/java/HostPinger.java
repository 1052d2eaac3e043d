/*
 * Measures a host's ping without blocking: resolve returns a CacheIndex at once, and a daemon
 * thread fills it in later. The thread resolves the name first and only then times
 * InetAddress.isReachable, so name lookup time is left out. Any failure reports the full timeout,
 * so a slow host and a dead one look the same.
 */
import java.net.InetAddress;

/**
 * Times the round trip to a world's host, named as in the world list, for its ping column. Each
 * lookup runs on its own daemon thread and fills in a CacheIndex when done.
 */
public class HostPinger {
	/** How long one ping waits for a reply, in ms; a host that gives none counts as this. */
	static final int TIMEOUT_MS = 3000;

	/** Starts timing host; the lookup's resultIndex reads -1 until the time (ms) is in. */
	public CacheIndex resolve(String host, int dummy) {
		final CacheIndex lookup = new CacheIndex();
		final String name = host;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				int roundTrip = TIMEOUT_MS;
				try {
					InetAddress address = InetAddress.getByName(name);
					long start = System.nanoTime();
					if (address.isReachable(TIMEOUT_MS))
						roundTrip = (int) ((System.nanoTime() - start) / 1000000L);
				} catch (Exception exception) {
					// An unknown or unreachable host keeps the full timeout.
				}
				lookup.resultIndex = roundTrip * 2003077545;
			}
		});
		thread.setDaemon(true);
		thread.start();
		return lookup;
	}
}
