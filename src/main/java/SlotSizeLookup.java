public class SlotSizeLookup {
	public static int getSlotSize(int arg0, byte arg1) {
		return 0;
	}
}
