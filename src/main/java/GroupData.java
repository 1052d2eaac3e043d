/**
 * A setting whose value is reported to the server.
 */
public class GroupData {
	/**
	 * This field is static, so one setting object is shared through this class.
	 */
	static LevelSetting entry;
}
