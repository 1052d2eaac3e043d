/**
 * Pairs a flag with an entry array, and reports through a script handler how many rows
 * OpcodeGroup.allocateRegionTable created.
 */
public class RegionGroup {
    boolean flag;

    VariantEntry[] entries;

    RegionGroup(boolean flag, VariantEntry[] entries) {
        this.flag = flag;
        this.entries = entries;
    }

    static int sharedCount;

    /**
     * Pops a table index and pushes half that table's row count, undoing the doubling in
     * allocateRegionTable. An index outside client.regionTables throws.
     */
    static final void pushRegionCount(ScriptStack scriptstack, int dummy) {
        int count = (client.regionTables
                         [(scriptstack.intStack
                               [(scriptstack.intStackPointer -= 1623393779)
                                * 857676603])]).length >> 1;
        scriptstack.intStack
            [(scriptstack.intStackPointer += 1623393779) * 857676603 - 1]
            = count;
    }
	// The range of loc shapes (wall decorations) that isInIndexRange tests against.
	public static GameMode maxMode = GameMode.rangeHighest;
	public static GameMode minMode = GameMode.rangeLowest;
	public boolean shuffled;
}
