/**
 * A named slot; fallbackName is shown when name is empty.
 */
public class InventorySlot {
	public String name;
	public String fallbackName;
}
