public class LookupTables {
	// The code shows neither the group nor the file layout of these tables; only the archive is kept.
	final ArchiveCache archive;
	/** The condition catalog (set when it is built). */
	static ConditionCatalog lookupTable;
	/** The quick-chat phrase loader (set when it is built). */
	static ItemComparator flagTable;

	/**
	 * The menu's mouse bindings: select in the open menu, first action, third action, open the
	 * menu. The code shows neither the group nor the layout they are read from, so none is set.
	 */
	Requirement actionA;
	Requirement actionB;
	Requirement actionC;
	Requirement actionD;
	/** The two shared item-name colours, stored scrambled: read valueA * 821541617 and valueB * 1782270213. Unset, as above. */
	int valueA;
	int valueB;

	LookupTables(ArchiveCache archive) {
		this.archive = archive;
		ObfuscatedTables.tables = this;
	}
}
