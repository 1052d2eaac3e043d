public class SlotHolder {
	public static Player sharedSlot;
}
