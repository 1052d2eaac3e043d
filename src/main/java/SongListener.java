/**
 * Told when a requested song starts to play.
 */
public interface SongListener {
	void onSongChange(int dummy);

	/** A queued (faded-in) song starting is the same news as a song change. */
	default void onStart(int dummy) {
		// Implementations need only onSongChange; onStart forwards the same argument to it.
		onSongChange(dummy);
	}
}
