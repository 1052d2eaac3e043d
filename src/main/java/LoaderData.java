/**
 * A setting whose value is reported to the server.
 */
public class LoaderData {
	/**
	 * Null until something assigns it; nothing here reads it.
	 */
	static LevelSetting entry;
}
