package belrebex.ping;

/**
 * Stand-in for the launcher's native ICMP ping library (belrebex.ping.IcmpService). No native
 * library is present here: available() reports false, so the client never starts the service.
 */
public abstract class IcmpService {
	public static boolean available() {
		return false;
	}

	/** The native service loop; without the library there is nothing to run. */
	public void run() {
		throw new UnsatisfiedLinkError("no native ping library");
	}

	public void quit() {
	}

	protected abstract void notify(int status);

	protected abstract void notify(int id, int rtt, int ttl);

	protected abstract void method11505(int status);

	protected abstract void method11506(int status);

	protected abstract void method11507(int status);

	protected abstract void method11508(int status);

	protected abstract void method11509(int status);

	protected abstract void method11510(int id, int rtt, int ttl);

	protected abstract void method11511(int id, int rtt, int ttl);
}
