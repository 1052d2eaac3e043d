/**
 * Client packet types the action and sync code sends. The first commit shows no opcodes for them:
 * they are numbered on from PacketType's, in name order, and their sizes follow the bytes their
 * senders write (-1 / -2 where the sender writes a length).
 */
public class OutgoingPacketType {
	public static final PacketType ACTION_10 = new PacketType(156, -1);
	public static final PacketType ACTION_1001 = new PacketType(157, -1);
	public static final PacketType ACTION_1002 = new PacketType(158, -1);
	public static final PacketType ACTION_1003 = new PacketType(159, -1);
	public static final PacketType ACTION_1004 = new PacketType(160, -1);
	public static final PacketType ACTION_11 = new PacketType(161, -1);
	public static final PacketType ACTION_12 = new PacketType(162, -1);
	public static final PacketType ACTION_13 = new PacketType(163, -1);
	public static final PacketType ACTION_15_16 = new PacketType(164, 12);
	public static final PacketType ACTION_17 = new PacketType(165, 28);
	public static final PacketType ACTION_18 = new PacketType(166, -1);
	public static final PacketType ACTION_19 = new PacketType(167, -1);
	public static final PacketType ACTION_2 = new PacketType(168, 28);
	public static final PacketType ACTION_20 = new PacketType(169, -1);
	public static final PacketType ACTION_21 = new PacketType(170, -1);
	public static final PacketType ACTION_22 = new PacketType(171, -1);
	public static final PacketType ACTION_3 = new PacketType(172, -1);
	public static final PacketType ACTION_4 = new PacketType(173, -1);
	public static final PacketType ACTION_44 = new PacketType(174, -1);
	public static final PacketType ACTION_45 = new PacketType(175, -1);
	public static final PacketType ACTION_46 = new PacketType(176, -1);
	public static final PacketType ACTION_47 = new PacketType(177, -1);
	public static final PacketType ACTION_48 = new PacketType(178, -1);
	public static final PacketType ACTION_49 = new PacketType(179, -1);
	public static final PacketType ACTION_5 = new PacketType(180, -1);
	public static final PacketType ACTION_50 = new PacketType(181, -1);
	public static final PacketType ACTION_51 = new PacketType(182, -1);
	public static final PacketType ACTION_52 = new PacketType(183, -1);
	public static final PacketType ACTION_53 = new PacketType(184, -1);
	public static final PacketType ACTION_59 = new PacketType(185, 12);
	public static final PacketType ACTION_6 = new PacketType(186, -1);
	public static final PacketType ACTION_60 = new PacketType(187, 27);
	public static final PacketType ACTION_8 = new PacketType(188, 28);
	public static final PacketType ACTION_9 = new PacketType(189, -1);
	public static final PacketType CAMERA_MOVED = new PacketType(190, 4);
	public static final PacketType CLIENT_INFO = new PacketType(191, -1);
	public static final PacketType FOCUS_CHANGED = new PacketType(192, 1);
	public static final PacketType INPUT_TIMINGS = new PacketType(193, -1);
	public static final PacketType NAMED_STRING = new PacketType(194, -2);
	public static final PacketType PING_REPLY = new PacketType(195, 12);
	public static final PacketType areaUpdate = new PacketType(196, -1);
	public static final PacketType publicChat = new PacketType(197, -1);
}
