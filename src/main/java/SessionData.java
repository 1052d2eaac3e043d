/**
 * A setting whose value is reported to the server (see LinkedQueue.writeEntries).
 */
public class SessionData {
	/**
	 * Static and null until set; one setting object for the whole client.
	 */
	static LevelSetting entry;
}
