/**
 * Shared handling for the archives that feed the music player.
 */
public class Archive {
	/**
	 * A track that failed to start is dropped with everything it was waiting on, so the next
	 * request starts clean.
	 */
	static void handleMusicError(byte dummy) {
		// Every reference to the failed track's loaders, archive, stream and listener is cleared
		// in one place, so no later step finds part of a dropped request.
		AudioManager.state = 0;
		MusicLoader.pendingTrack = null;
		InstrumentState.pendingLoader = null;
		ChatManager.chatArchive = null;
		AudioManager.startTime = 0L;
		CameraFlagC.queuedStream = null;
		AudioManager.listener = null;
	}
}
