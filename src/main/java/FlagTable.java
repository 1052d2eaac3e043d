/**
 * The flag holders, one per index in the cache index table's range.
 */
public class FlagTable {
	/**
	 * Null until assigned; this class neither sizes nor fills it.
	 */
	public static LabelledFlagHolder[] flagHolders;
}
