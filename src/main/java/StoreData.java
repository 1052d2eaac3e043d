/**
 * A setting whose value is reported to the server.
 */
public class StoreData {
	/**
	 * Static and shared by all callers; null until some code assigns a setting.
	 */
	static LevelSetting entry;
}
