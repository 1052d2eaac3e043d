/**
 * One slot of the shared slot array; the array itself is reset by Variant.resetSlotArray.
 */
public class SlotEntry {
	/**
	 * A static array shared by everyone; it is null until something assigns it.
	 */
	public static SlotEntry[] entries;
}
