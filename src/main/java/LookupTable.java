/**
 * Holds one static ConditionCatalog reference, separate from LookupTables.lookupTable.
 */
public class LookupTable {
	/** The condition catalog (set when it is built). */
	static ConditionCatalog lookupTable;
}
