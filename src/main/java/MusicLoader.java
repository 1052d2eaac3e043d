/**
 * The song waiting to start, once loaded.
 */
public class MusicLoader {
	/**
	 * Starts null; no song is waiting until one is set.
	 */
	static MidiSong pendingTrack;
}
