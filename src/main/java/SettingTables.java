/**
 * The setting ids a script may change on the local player's appearance: the primary ids first,
 * then the secondary ids; the index in the table is the appearance slot.
 */
public class SettingTables {
	/**
	 * Null until assigned; both arrays are read with the same slot index, and a slot past an
	 * array's length throws.
	 */
	public static int[] primaryIds;
	public static int[] secondaryIds;
}
