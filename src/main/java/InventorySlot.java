/**
 * A named slot; fallbackName is shown when name is empty. The same named list entry as NameEntry
 * (its name and key) and NamedEntry (its table slot): the script ops read one object as all three.
 */
public class InventorySlot extends NameEntry {
	/**
	 * This class never assigns it, so it stays null until something else sets it.
	 */
	public String fallbackName;

	InventorySlot(String key) {
		// Only the key goes up to NameEntry.
		super(key);
	}
}
