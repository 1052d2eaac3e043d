/**
 * The config group that holds the map scene definitions.
 */
public class ArchiveGroup {
	/**
	 * Fixed to MODE_34 when the class loads and shared by all readers.
	 */
	static ScreenMode DEFINITIONS = ScreenMode.MODE_34;
}
