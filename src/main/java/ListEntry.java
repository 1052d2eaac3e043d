/**
 * A row of a sortable list (the world list): its sort keys and flags, plus the value it stands for.
 * The world-list rows are the LabelledFlagHolders of FlagTable. The int keys are stored scrambled:
 * read primaryIndex * 1756218601, labelIndex * 230367321, defaultIndex * -1691853159, flags *
 * 1027591349 and typeIndex * 1615349595. Menu rows are ListEntries too: their text is the
 * TitledEntry name, title and suffix, and visible marks a row that highlights under the mouse.
 */
public class ListEntry extends TitledEntry {
	public int primaryIndex;
	public int labelIndex;
	public int defaultIndex;
	/** The two names read with the flag table (RsaKeys): the text sorted on, and the host resolved. */
	public String primaryName;
	public String secondaryName;
	/** Bit 1, 2, 4 and 8 flags that the list can sort on. */
	public int flags;
	int typeIndex;
	/**
	 * Typed Object, so a reader casts it to what the row stands for.
	 */
	public Object value;
	public boolean visible;
	/** Marks a row drawn with CompassModel.iconFont after its text (as OptionEntry.hasIcon). */
	public boolean showExtra;

	/** The index-table entry (id and name) this row's typeIndex names. */
	public ItemInfo getDetails(int dummy) {
		// An index outside itemInfos throws ArrayIndexOutOfBoundsException; an empty slot gives
		// null.
		return CacheIndexTable.itemInfos[1615349595 * this.typeIndex];
	}

	public boolean isFlagBit1SetAt(int dummy) {
		// Each check multiplies flags by 1027591349 first, then tests one bit; example: decoded
		// flags 6 sets bits 2 and 4, so this returns false while the 2 and 4 checks return true.
		return (1027591349 * this.flags & 1) != 0;
	}

	public boolean isFlagBit2SetAt(int dummy) {
		return (1027591349 * this.flags & 2) != 0;
	}

	public boolean isFlagBit4SetFor(byte dummy) {
		return (1027591349 * this.flags & 4) != 0;
	}

	public boolean isFlagBit8SetFor(byte dummy) {
		return (1027591349 * this.flags & 8) != 0;
	}
}
