/**
 * Holds a single static int table, null until assigned.
 */
public class LookupOverride {
	/** When set, replaces the script table lookup of a value by id. */
	public static int[] table;
}
