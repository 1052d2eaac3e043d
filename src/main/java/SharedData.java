/**
 * Two settings whose values are reported to the server (see LinkedQueue.writeEntries).
 */
public class SharedData {
	/**
	 * Both are static and null until set; each is its own setting object.
	 */
	static LevelSetting primaryEntry;
	static LevelSetting secondaryEntry;
}
