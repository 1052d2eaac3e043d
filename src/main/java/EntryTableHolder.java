/**
 * Holds one shared static EntryTable reference and no logic.
 */
public class EntryTableHolder {
	public static EntryTable entryTable;
}
