/**
 * A volume texture held by a toolkit: its release is handed to the device, which runs it on the
 * drawing thread.
 */
public interface VolumeTextureResource {
	/**
	 * Four ways to queue the release; nothing here fixes which one a caller must use.
	 */
	void scheduleRelease();

	void scheduleReleaseAsync();

	void scheduleReleaseDeferred();

	void scheduleReleaseLater();
}
