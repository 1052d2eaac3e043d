/**
 * Six shared instances with codes 0 to 5 are built once in the static initializer; each keeps its
 * code in the code field.
 */
public class SlotType {
	public static SlotType SLOT_1;
	static SlotType SLOT_2;

	public int code;

	public static SlotType SLOT_3;

	public static SlotType SLOT_0;

	public static SlotType SLOT_4;

	public static SlotType SLOT_5;

	static {
		SLOT_5 = new SlotType(5);
		SLOT_2 = new SlotType(2);
		SLOT_1 = new SlotType(1);
		SLOT_3 = new SlotType(3);
		SLOT_0 = new SlotType(0);
		SLOT_4 = new SlotType(4);
	}

	SlotType(int slotCode) {
		code = slotCode;
	}

}
