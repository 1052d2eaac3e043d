/**
 * A setting whose value is reported to the server (see LinkedQueue.writeEntries).
 */
public class StartupData {
	/**
	 * Static and shared by all callers; null until a setting is assigned.
	 */
	static LevelSetting entry;
}
