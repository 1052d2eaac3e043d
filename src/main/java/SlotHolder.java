public class SlotHolder {
	public static SharedSlot sharedSlot;
}
