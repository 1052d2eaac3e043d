/**
 * A handle a playback slot holds open while it plays; closing it releases what it holds.
 */
public interface StateHandle {
	/**
	 * Takes no arguments and declares no checked exception, so callers need no try block.
	 */
	void close();
}
