/**
 * A setting whose value is reported to the server.
 */
public class ArchiveData {
	/**
	 * Static and shared; it stays null until some code assigns it.
	 */
	static LevelSetting entry;
}
