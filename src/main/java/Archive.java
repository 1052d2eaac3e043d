/**
 * Shared handling for the archives that feed the music player.
 */
public class Archive {
	/**
	 * A track that failed to start is dropped with everything it was waiting on, so the next
	 * request starts clean.
	 */
	static void handleMusicError(byte dummy) {
		MusicPlayer.state = 0;
		MusicLoader.pendingTrack = null;
		InstrumentState.pendingLoader = null;
		ChatMessages.pendingSongArchive = null;
		MusicPlayer.startOffset = 0L;
		MusicOverride.stream = null;
		MusicPlayer.listener = null;
	}
}
