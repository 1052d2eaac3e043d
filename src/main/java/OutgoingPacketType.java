/**
 * Client packet types the action and sync code sends. They are numbered on from PacketType's, in name order, and their sizes follow the bytes their
 * senders write (-1 / -2 where the sender writes a length).
 */
public class OutgoingPacketType extends PacketType {
	/**
	 * Codes rise in the string order of the names, so ACTION_1001 comes right after ACTION_10, and
	 * ACTION_2 comes after ACTION_19.
	 */
	public static final OutgoingPacketType ACTION_10 = new OutgoingPacketType(156, 3);
	public static final OutgoingPacketType ACTION_1001 = new OutgoingPacketType(157, 9);
	public static final OutgoingPacketType ACTION_1002 = new OutgoingPacketType(158, 9);
	public static final OutgoingPacketType ACTION_1003 = new OutgoingPacketType(159, 3);
	public static final OutgoingPacketType ACTION_1004 = new OutgoingPacketType(160, 7);
	public static final OutgoingPacketType ACTION_11 = new OutgoingPacketType(161, 3);
	public static final OutgoingPacketType ACTION_12 = new OutgoingPacketType(162, 3);
	public static final OutgoingPacketType ACTION_13 = new OutgoingPacketType(163, 3);
	/**
	 * One type is named for two actions, with a fixed size of 12.
	 */
	public static final OutgoingPacketType ACTION_15_16 = new OutgoingPacketType(164, 12);
	public static final OutgoingPacketType ACTION_17 = new OutgoingPacketType(165, 28);
	public static final OutgoingPacketType ACTION_18 = new OutgoingPacketType(166, 7);
	public static final OutgoingPacketType ACTION_19 = new OutgoingPacketType(167, 7);
	public static final OutgoingPacketType ACTION_2 = new OutgoingPacketType(168, 28);
	public static final OutgoingPacketType ACTION_20 = new OutgoingPacketType(169, 7);
	public static final OutgoingPacketType ACTION_21 = new OutgoingPacketType(170, 7);
	public static final OutgoingPacketType ACTION_22 = new OutgoingPacketType(171, 7);
	public static final OutgoingPacketType ACTION_3 = new OutgoingPacketType(172, 9);
	public static final OutgoingPacketType ACTION_4 = new OutgoingPacketType(173, 9);
	public static final OutgoingPacketType ACTION_44 = new OutgoingPacketType(174, 3);
	public static final OutgoingPacketType ACTION_45 = new OutgoingPacketType(175, 3);
	public static final OutgoingPacketType ACTION_46 = new OutgoingPacketType(176, 3);
	public static final OutgoingPacketType ACTION_47 = new OutgoingPacketType(177, 3);
	public static final OutgoingPacketType ACTION_48 = new OutgoingPacketType(178, 3);
	public static final OutgoingPacketType ACTION_49 = new OutgoingPacketType(179, 3);
	public static final OutgoingPacketType ACTION_5 = new OutgoingPacketType(180, 9);
	public static final OutgoingPacketType ACTION_50 = new OutgoingPacketType(181, 3);
	public static final OutgoingPacketType ACTION_51 = new OutgoingPacketType(182, 3);
	public static final OutgoingPacketType ACTION_52 = new OutgoingPacketType(183, 3);
	public static final OutgoingPacketType ACTION_53 = new OutgoingPacketType(184, 3);
	public static final OutgoingPacketType ACTION_59 = new OutgoingPacketType(185, 12);
	public static final OutgoingPacketType ACTION_6 = new OutgoingPacketType(186, 9);
	public static final OutgoingPacketType ACTION_60 = new OutgoingPacketType(187, 27);
	public static final OutgoingPacketType ACTION_8 = new OutgoingPacketType(188, 28);
	public static final OutgoingPacketType ACTION_9 = new OutgoingPacketType(189, 3);
	/**
	 * CAMERA_MOVED and FOCUS_CHANGED have fixed sizes of 4 and 1.
	 */
	public static final OutgoingPacketType CAMERA_MOVED = new OutgoingPacketType(190, 4);
	/**
	 * CLIENT_INFO and INPUT_TIMINGS use -1, while NAMED_STRING below uses -2.
	 */
	public static final OutgoingPacketType CLIENT_INFO = new OutgoingPacketType(191, -1);
	public static final OutgoingPacketType FOCUS_CHANGED = new OutgoingPacketType(192, 1);
	public static final OutgoingPacketType INPUT_TIMINGS = new OutgoingPacketType(193, -1);
	public static final OutgoingPacketType NAMED_STRING = new OutgoingPacketType(194, -2);
	/**
	 * The ping reply has a fixed size of 12, the same as the two 12-sized actions.
	 */
	public static final OutgoingPacketType PING_REPLY = new OutgoingPacketType(195, 12);
	/**
	 * Lower-case names sort after all upper-case ones, so areaUpdate and publicChat take the last
	 * codes in name order, 196 and 197.
	 */
	public static final OutgoingPacketType areaUpdate = new OutgoingPacketType(196, -1);
	public static final OutgoingPacketType publicChat = new OutgoingPacketType(197, -1);
	/** A chosen interface component option: component, slot, option. */
	public static final OutgoingPacketType COMPONENT_OPTION = new OutgoingPacketType(200, 7);
	public static final OutgoingPacketType REFLECTION_CHECK_REPLY = new OutgoingPacketType(201, -1);

	/**
	 * Package-private, so only code in this package can add packet types.
	 */
	OutgoingPacketType(int code, int size) {
		super(code, size);
	}
}
