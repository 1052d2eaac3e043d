public class SlotSizeLookup {
	// What this does the code does not show.
	public static int getSlotSize(int arg0, byte arg1) {
		return 0;
	}
}
