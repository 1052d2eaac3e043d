/**
 * Frees what the loading screens share once they are done with.
 */
public class LoadingScreenManager {
	/** Drops the shared off-screen image; the next loading bar drawn makes a new one. */
	static void release(int dummy) {
		// Only the reference is cleared; calling again when it is already null changes nothing.
		ScreenBuffer.image = null;
	}
}
