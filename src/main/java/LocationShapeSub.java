/**
 * Starts a track by handing every argument but the last to AudioManager.startTrackWithDefaults.
 */
public class LocationShapeSub {
	public static void startMusic(ArchiveCache archive, int trackId, int loopCount, int volume, boolean loop, int dummy) {
		AudioManager.startTrackWithDefaults(archive, trackId, loopCount, volume, loop);
	}
}
