/**
 * The third archive AudioManager.initTrackSet stores: the one the music player's sample loader
 * reads beside the synthesised sound effects (LocModelCache's native archive).
 */
public class AudioArchiveHolder {
	/**
	 * Static and shared by its readers; null until first stored.
	 */
	static ArchiveCache instrumentArchive;
}
