/**
 * The skeletons archive, opened at start-up.
 */
public class SessionState {
	/**
	 * Null until assigned; one archive shared by every reader. Neither method below changes any
	 * state.
	 */
	static ArchiveCache layoutArchive;

	/** Called when the world is reset in game state 12; the code doesn't show what it leaves, so it does nothing. */
	static void exitState(int dummy) {
	}

	/** Called when the world is reset; the code doesn't show what it resets (this class holds no session state). */
	static void resetState(int dummy) {
	}
}
