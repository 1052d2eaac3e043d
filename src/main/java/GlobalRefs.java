/**
 * A setting whose value is reported to the server with the others (see LinkedQueue.writeEntries).
 */
public class GlobalRefs {
	/**
	 * This field is static, so a single setting object is shared by everything that names it.
	 */
	static LevelSetting entry;
}
