/**
 * A row of a sortable list (the world list): its sort keys and flags, plus the value it stands for.
 * The int keys are stored scrambled: read primaryIndex * 1756218601, labelIndex * 230367321 and
 * defaultIndex * -1691853159.
 */
public class ListEntry extends CacheableNode {
	public int primaryIndex;
	public int labelIndex;
	public int defaultIndex;
	public String indexName;
	public String sortText;
	/** Bit 1, 2, 4 and 8 flags that the list can sort on. */
	public int flags;
	public Object value;
	public boolean visible;

	public boolean isFlagBit1SetAt(int dummy) {
		return (this.flags & 1) != 0;
	}

	public boolean isFlagBit2SetAt(int dummy) {
		return (this.flags & 2) != 0;
	}

	public boolean isFlagBit4SetFor(byte dummy) {
		return (this.flags & 4) != 0;
	}

	public boolean isFlagBit8SetFor(byte dummy) {
		return (this.flags & 8) != 0;
	}
}
