/**
 * Returns zero for every slot; neither argument changes the result.
 */
public class SlotSizeLookup {
	// What this does the code does not show.
	public static int getSlotSize(int slot, byte dummy) {
		return 0;
	}
}
