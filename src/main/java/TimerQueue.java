/**
 * A daemon thread that sleeps for as long as the client runs. While a thread sleeps for long
 * periods, Windows keeps its timer at the fine resolution that the client's short sleeps need.
 */
public class TimerQueue implements Runnable {

	/**
	 * The thread starts as soon as the object is built; being a daemon, it does not keep the JVM
	 * running at exit.
	 */
	TimerQueue() {
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		for (;;) {
			try {
				// An interrupt only restarts the sleep, so the loop never ends.
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException exception) {
				/* empty */
			}
		}
	}
}
