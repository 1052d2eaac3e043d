/**
 * A setting reported to the server.
 */
public class IndexData {
	/**
	 * One static entry, null until assigned and shared client-wide.
	 */
	static LevelSetting entry;
}
