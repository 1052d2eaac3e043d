/**
 * Hands out ids that are unique while the client runs, for the model buffers that need one.
 */
public class UidGenerator {
	/**
	 * Starts at 0, so the first id handed out is 1.
	 */
	static long lastUid;

	/**
	 * Synchronized on the class, so no two callers get the same id.
	 */
	static synchronized long nextUid(int dummy) {
		return ++lastUid;
	}
}
