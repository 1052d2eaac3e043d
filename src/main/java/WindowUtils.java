/**
 * Shared window and full-screen flags, plus a script op reporting the full-screen one.
 */
public class WindowUtils {
	/** Cleared when the cache data stream cannot be opened. */
	public static boolean available = true;
	public static boolean enabled;
	/** Whether the machine offers full-screen modes. */
	public static boolean fullscreenAvailable;
	/** Whether the client is in full-screen mode now. */
	public static boolean isFullscreen;

	/** Script op: pushes 1 when the client is in full-screen mode. */
	static final void pushCount(ScriptStack stack, short dummy) {
		// fullscreenAvailable plays no part; only isFullscreen is read.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = isFullscreen ? 1 : 0;
	}
}
