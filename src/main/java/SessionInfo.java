/**
 * The session id the server sent for this login (kept scrambled).
 */
public class SessionInfo {
	/**
	 * Zero until set, since static ints start at 0.
	 */
	static int sessionId;
}
