/**
 * The config group read by the config cache.
 */
public class ArchiveIndex {
	/**
	 * Set to MODE_47 when the class loads and shared by all readers.
	 */
	static ScreenMode screenMode = ScreenMode.MODE_47;
}
