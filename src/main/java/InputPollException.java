/**
 * Holder of the input poll the sync flushes run first: it drains the pointer events queued since
 * the last flush.
 */
public class InputPollException {
	/**
	 * Passes straight on to MobSyncManager.drainPendingQueue and never reads its int argument.
	 */
	static void pollInput(int unused) {
		MobSyncManager.drainPendingQueue();
	}
}
