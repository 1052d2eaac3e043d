/**
 * Reports how far the shared defaults archive has loaded by asking it directly.
 */
public class SceneObjectSpec {
	/** How much of the defaults archive (read by the terrain config stage) is here, 0 to 100. */
	public static int getLoadProgress(short dummy) {
		return DefaultsHolder.defaultsArchive.getLoadProgress();
	}
}
