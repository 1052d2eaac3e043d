/*
 * Keeps one process-wide ICMP service in IcmpHolder.instance and relays its callbacks to
 * registered PingListener objects. tryStart checks available(), creates the instance and runs
 * IcmpRunnable on a daemon thread. addListener then appends to that instance's list, and shutdown
 * quits the service and clears the holder so it can start again. Each overridden callback loops
 * over the listeners: single-int callbacks report availability, and three-int callbacks report a
 * reply.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifyingIcmpService extends IcmpService {

	/**
	 * Kept in insertion order, and nothing here removes entries; each callback walks the whole
	 * list on whichever thread invokes it.
	 */
	List listeners = new ArrayList();

	public static void shutdown() {
		// Failures in quit are swallowed and the holder is cleared regardless, so a later tryStart
		// does not hit its already-started check.
		if (IcmpHolder.instance != null) {
			try {
				IcmpHolder.instance.quit();
			} catch (Throwable throwable) {
			}
			IcmpHolder.instance = null;
		}
	}

	@Override
	protected void notify(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	@Override
	protected void notify(int i, int j, int k) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(i, j, k, -1426675955);
		}
	}

	public static void addListener(PingListener listener) {
		// Must follow a successful tryStart; before that, or after shutdown, this throws
		// IllegalStateException.
		if (IcmpHolder.instance == null)
			throw new IllegalStateException("");
		IcmpHolder.instance.listeners.add(listener);
	}

	public static boolean tryStart() {
		// Returns false instead of throwing when available() is false or throws. It still throws
		// IllegalStateException if a service is already running.
		try {
			if (!available()) {
				return false;
			}
		} catch (Throwable throwable) {
			return false;
		}
		if (IcmpHolder.instance != null)
			throw new IllegalStateException("");
		// The holder is filled before the thread starts. The thread is a daemon, so it does not
		// keep the JVM alive.
		IcmpHolder.instance = new NotifyingIcmpService();
		Thread thread = new Thread(new IcmpRunnable());
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	@Override
	protected void method11509(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	public static void shutdownCopy() {
		if (IcmpHolder.instance != null) {
			try {
				IcmpHolder.instance.quit();
			} catch (Throwable throwable) {
			}
			IcmpHolder.instance = null;
		}
	}

	public static void shutdownCopy2() {
		if (IcmpHolder.instance != null) {
			try {
				IcmpHolder.instance.quit();
			} catch (Throwable throwable) {
			}
			IcmpHolder.instance = null;
		}
	}

	@Override
	protected void method11505(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	@Override
	protected void method11510(int i, int j, int k) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(i, j, k, -1467229645);
		}
	}

	@Override
	protected void method11511(int i, int j, int k) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onReply(i, j, k, -717440458);
		}
	}

	@Override
	protected void method11506(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	@Override
	protected void method11507(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	@Override
	protected void method11508(int i) {
		Iterator iterator = this.listeners.iterator();
		while (iterator.hasNext()) {
			PingListener listener = (PingListener) iterator.next();
			listener.onAvailability(i == 0, 1892229943);
		}
	}

	NotifyingIcmpService() {
	}

	public static boolean tryStartCopy() {
		try {
			if (!available()) {
				return false;
			}
		} catch (Throwable throwable) {
			return false;
		}
		if (IcmpHolder.instance != null) {
			throw new IllegalStateException("");
		}
		IcmpHolder.instance = new NotifyingIcmpService();
		Thread thread = new Thread(new IcmpRunnable());
		thread.setDaemon(true);
		thread.start();
		return true;
	}

	public static void shutdownCopy3() {
		if (IcmpHolder.instance != null) {
			try {
				IcmpHolder.instance.quit();
			} catch (Throwable throwable) {
			}
			IcmpHolder.instance = null;
		}
	}

	static final void setFlagFromStack(ScriptStack scriptstack, byte i) {
		int value = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		// Any value other than 0 or 1 counts as 0, so 2 or -1 clears the flag, and only 1 sets it.
		if (value < 0 || value > 1)
			value = 0;
		ToggleSetting.setBoolFlag(value == 1, (byte) -20);
	}
}
