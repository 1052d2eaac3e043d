/**
 * An entry of a NamedEntryTable, keyed in the table by the hash of its name. slot is stored
 * scrambled: read it as slot * 584070903.
 */
public class NamedEntry extends InventorySlot {
	public int slot;

	/**
	 * The key is only passed to InventorySlot; this class keeps no copy of it.
	 */
	NamedEntry(String key) {
		super(key);
	}
}
