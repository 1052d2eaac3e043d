/**
 * Abstract base for cache requests: the volatile loading flag starts true, and subclasses gate
 * their progress and byte-array getters on it, so a write from another thread is seen by readers.
 */
public abstract class CacheRequest extends CacheableNode {
	volatile boolean loading = true;
	boolean unusedFlag;
	boolean otherFlag;

	abstract int getProgress();

	CacheRequest() {
		/* empty */
	}

	abstract int getProgressAt(int dummy);

	abstract byte[] getData();

	abstract byte[] getBackupData();

	abstract int getTotalSize();

	abstract byte[] getDataAt(int dummy);

	abstract byte[] getDecodedData();

	abstract byte[] getRawData();

	abstract byte[] getCompressedData();

	abstract int getLoadedSize();

	abstract int getPercent();

	abstract int getAvailable();

	/**
	 * Copies client.currentState into AppFlags.lastState. It then passes setLoginCredentials two
	 * empty strings and a flag for whether the scaled session key equals -1.
	 */
	static boolean refreshLoadState(int dummy) {
		ServiceHolder.unusedCounter = 1739528395;
		AppFlags.lastState = client.currentState;
		return MultiStateSetting
				.setLoginCredentials(
						-1L == -8728678177247639437L * AppFlags.sessionKey,
						true, "", "",
						-8728678177247639437L * AppFlags.sessionKey);
	}
}
