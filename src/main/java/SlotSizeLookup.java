public class SlotSizeLookup {
	//@@scene-gen-begin
	public static int getSlotSize(int arg0, byte arg1) {
		return 0;
	}
	//@@scene-gen-end
}
