/**
 * Holds the table of packet types, each a code and a size, plus static script handlers that work
 * on a ScriptStack. Handlers read the top of the int or object stack through the encoded stack
 * pointer. Some push a result back in place. Others build an OutgoingPacket from one of these
 * types and the connection's cipher, write a payload and queue it on the connection. The type's
 * declared size matches what its sender writes: two bytes for PACKET_95, a length byte for
 * PACKET_9. buildDisplayName joins an entry's name, title and suffix with a localised separator.
 */
public class PacketType {

	// Both values are stored multiplied by fixed encoding constants.
	int code;
	int flags;

	/**
	 * Codes 0 to 103 run in step with the name suffixes, so PACKET_n always has code n. For
	 * example, PACKET_95 is declared with size 2 and sendIntMessage writes exactly one short into
	 * it, while PACKET_9 is declared -1 and sendStringMessage writes its own size byte.
	 */
	public static PacketType PACKET_0 = new PacketType(0, 8);
	public static PacketType PACKET_1 = new PacketType(1, -2);
	public static PacketType PACKET_2 = new PacketType(2, 0);
	public static PacketType PACKET_3 = new PacketType(3, 1);
	public static PacketType PACKET_4 = new PacketType(4, 7);
	public static PacketType PACKET_5 = new PacketType(5, 9);
	public static PacketType PACKET_6 = new PacketType(6, -2);
	public static PacketType PACKET_7 = new PacketType(7, 3);
	public static PacketType PACKET_8 = new PacketType(8, -1);
	public static PacketType PACKET_9 = new PacketType(9, -1);
	public static PacketType PACKET_10 = new PacketType(10, 3);
	public static PacketType PACKET_11 = new PacketType(11, -2);
	public static PacketType PACKET_12 = new PacketType(12, -1);
	public static PacketType PACKET_13 = new PacketType(13, -1);
	public static PacketType PACKET_14 = new PacketType(14, 4);
	public static PacketType PACKET_15 = new PacketType(15, 0);
	public static PacketType PACKET_16 = new PacketType(16, 8);
	public static PacketType PACKET_17 = new PacketType(17, 8);
	public static PacketType PACKET_18 = new PacketType(18, 1);
	public static PacketType PACKET_19 = new PacketType(19, -1);
	public static PacketType PACKET_20 = new PacketType(20, 4);
	public static PacketType PACKET_21 = new PacketType(21, 4);
	public static PacketType PACKET_22 = new PacketType(22, -1);
	public static PacketType PACKET_23 = new PacketType(23, 8);
	public static PacketType PACKET_24 = new PacketType(24, 7);
	public static PacketType PACKET_25 = new PacketType(25, -1);
	public static PacketType PACKET_26 = new PacketType(26, 3);
	public static PacketType PACKET_27 = new PacketType(27, 3);
	public static PacketType PACKET_28 = new PacketType(28, 4);
	public static PacketType PACKET_29 = new PacketType(29, 9);
	public static PacketType PACKET_30 = new PacketType(30, -1);
	public static PacketType PACKET_31 = new PacketType(31, -1);
	public static PacketType PACKET_32 = new PacketType(32, 4);
	public static PacketType PACKET_33 = new PacketType(33, 3);
	public static PacketType PACKET_34 = new PacketType(34, 9);
	public static PacketType PACKET_35 = new PacketType(35, 7);
	public static PacketType PACKET_36 = new PacketType(36, 3);
	public static PacketType PACKET_37 = new PacketType(37, 11);
	public static PacketType PACKET_38 = new PacketType(38, 16);
	public static PacketType PACKET_39 = new PacketType(39, 9);
	public static PacketType PACKET_40 = new PacketType(40, 7);
	public static PacketType PACKET_41 = new PacketType(41, 12);
	public static PacketType PACKET_42 = new PacketType(42, 9);
	public static PacketType PACKET_43 = new PacketType(43, 2);
	public static PacketType PACKET_44 = new PacketType(44, -1);
	public static PacketType PACKET_45 = new PacketType(45, 3);
	public static PacketType PACKET_46 = new PacketType(46, 11);
	public static PacketType PACKET_47 = new PacketType(47, -1);
	public static PacketType PACKET_48 = new PacketType(48, 7);
	public static PacketType PACKET_49 = new PacketType(49, -1);
	public static PacketType PACKET_50 = new PacketType(50, 15);
	public static PacketType PACKET_51 = new PacketType(51, 3);
	public static PacketType PACKET_52 = new PacketType(52, 8);
	public static PacketType PACKET_53 = new PacketType(53, 16);
	public static PacketType PACKET_54 = new PacketType(54, 3);
	public static PacketType PACKET_55 = new PacketType(55, 8);
	public static PacketType PACKET_56 = new PacketType(56, 4);
	public static PacketType PACKET_57 = new PacketType(57, 8);
	public static PacketType PACKET_58 = new PacketType(58, 17);
	public static PacketType PACKET_59 = new PacketType(59, 18);
	public static PacketType PACKET_60 = new PacketType(60, 3);
	public static PacketType PACKET_61 = new PacketType(61, -2);
	public static PacketType PACKET_62 = new PacketType(62, -1);
	public static PacketType PACKET_63 = new PacketType(63, 3);
	public static PacketType PACKET_64 = new PacketType(64, 8);
	public static PacketType PACKET_65 = new PacketType(65, 2);
	public static PacketType PACKET_66 = new PacketType(66, -2);
	public static PacketType PACKET_67 = new PacketType(67, 6);
	public static PacketType PACKET_68 = new PacketType(68, 6);
	public static PacketType PACKET_69 = new PacketType(69, -1);
	public static PacketType PACKET_70 = new PacketType(70, 4);
	public static PacketType PACKET_71 = new PacketType(71, 3);
	public static PacketType PACKET_72 = new PacketType(72, 5);
	public static PacketType PACKET_73 = new PacketType(73, -1);
	public static PacketType PACKET_74 = new PacketType(74, 8);
	public static PacketType PACKET_75 = new PacketType(75, -1);
	public static PacketType PACKET_76 = new PacketType(76, -2);
	public static PacketType PACKET_77 = new PacketType(77, -1);
	public static PacketType PACKET_78 = new PacketType(78, -1);
	public static PacketType PACKET_79 = new PacketType(79, 3);
	public static PacketType PACKET_80 = new PacketType(80, -1);
	public static PacketType PACKET_81 = new PacketType(81, 3);
	public static PacketType PACKET_82 = new PacketType(82, -2);
	public static PacketType PACKET_83 = new PacketType(83, 3);
	public static PacketType PACKET_84 = new PacketType(84, 1);
	public static PacketType PACKET_85 = new PacketType(85, 4);
	public static PacketType PACKET_86 = new PacketType(86, -1);
	public static PacketType PACKET_87 = new PacketType(87, 8);
	public static PacketType PACKET_88 = new PacketType(88, 9);
	public static PacketType PACKET_89 = new PacketType(89, 2);
	public static PacketType PACKET_90 = new PacketType(90, 1);
	public static PacketType PACKET_91 = new PacketType(91, 3);
	public static PacketType PACKET_92 = new PacketType(92, -1);
	public static PacketType PACKET_93 = new PacketType(93, -1);
	public static PacketType PACKET_94 = new PacketType(94, 9);
	public static PacketType PACKET_95 = new PacketType(95, 2);
	public static PacketType PACKET_96 = new PacketType(96, 7);
	public static PacketType PACKET_97 = new PacketType(97, 6);
	public static PacketType PACKET_98 = new PacketType(98, 0);
	public static PacketType PACKET_99 = new PacketType(99, 7);
	public static PacketType PACKET_100 = new PacketType(100, -1);
	public static PacketType PACKET_101 = new PacketType(101, 4);
	public static PacketType PACKET_102 = new PacketType(102, -2);
	public static PacketType PACKET_103 = new PacketType(103, 3);

	// The packets below are numbered on from the table above, in name order. Sizes follow the bytes their senders write (-1 / -2 where the sender writes a length).
	public static PacketType CHAT_MESSAGE = new PacketType(104, -1);
	public static PacketType CONSOLE_COMMAND = new PacketType(105, -1);
	public static PacketType INT_REQUEST = new PacketType(106, 1);
	public static PacketType LOCATION_TARGET = new PacketType(107, -1);
	public static PacketType LOGIN_PACKET = new PacketType(108, -1);
	public static PacketType MEMBER_NAME_ACTION = new PacketType(109, -1);
	public static PacketType NAME_MESSAGE = new PacketType(110, -1);
	public static PacketType OUTGOING = new PacketType(111, -1);
	public static PacketType PACKET_FLAG_TOGGLE = new PacketType(112, 4);
	public static PacketType PACKET_KEEPALIVE = new PacketType(113, 1);
	public static PacketType PACKET_SYNC_A = new PacketType(114, -1);
	public static PacketType PACKET_SYNC_B = new PacketType(115, -1);
	public static PacketType PAIR_REQUEST = new PacketType(116, -2);
	public static PacketType PLAYER_ACTION_1 = new PacketType(117, -1);
	public static PacketType PLAYER_ACTION_4 = new PacketType(118, -1);
	public static PacketType PLAYER_ACTION_5 = new PacketType(119, -1);
	public static PacketType PLAYER_ACTION_6 = new PacketType(120, -1);
	public static PacketType PLAYER_ACTION_7 = new PacketType(121, -1);
	public static PacketType PLAYER_ACTION_9 = new PacketType(122, -1);
	public static PacketType PLAYER_BATCH = new PacketType(123, -1);
	public static PacketType PLAYER_ENTRY = new PacketType(124, 8);
	public static PacketType REFRESH_INTERFACE = new PacketType(125, 2);
	public static PacketType REMOVE_FRIEND = new PacketType(126, -1);
	public static PacketType SCRIPT_VALUE = new PacketType(127, 1);
	public static PacketType SEND_NAME = new PacketType(128, -1);
	public static PacketType SEND_STRING = new PacketType(129, -1);
	public static PacketType SOUND = new PacketType(130, 2);
	public static PacketType STREAM = new PacketType(131, 4);
	public static PacketType STRING_PACKET = new PacketType(132, -1);
	public static PacketType TARGET_BATCH = new PacketType(133, -1);
	public static PacketType TARGET_ENTRY = new PacketType(134, 6);
	public static PacketType TEXT_REQUEST = new PacketType(135, -2);
	public static PacketType WIDGET_PACKET_TYPE = new PacketType(136, 12);
	public static PacketType addFriend = new PacketType(137, -1);
	public static PacketType addFriendPacket = new PacketType(138, -1);
	public static PacketType bufferedStream = new PacketType(139, 4);
	public static PacketType indexUpdate = new PacketType(140, 2);
	public static PacketType keepAlive = new PacketType(141, 0);
	public static PacketType nameRemove = new PacketType(142, -1);
	public static PacketType namedRequest = new PacketType(143, -1);
	public static PacketType outgoingType = new PacketType(144, 1);
	public static PacketType packetType = new PacketType(145, -1);
	public static PacketType scriptPacket = new PacketType(146, -1);
	public static PacketType sendOptionPacket = new PacketType(147, -1);
	public static PacketType soundSync = new PacketType(148, 2);
	// The keep-alive under another build's name (NewsLoader.pollPendingRequests).
	public static PacketType streamType = keepAlive;
	public static PacketType stringInput = new PacketType(150, -1);
	public static PacketType stringPacket = new PacketType(151, -1);
	public static PacketType trackFinished = new PacketType(152, 1);
	public static PacketType versionReport = new PacketType(153, 4);
	public static PacketType walkMinimap = new PacketType(154, 18);
	public static PacketType walkScene = new PacketType(155, 5);
	/**
	 * Sits outside the consecutive run that ends at 155; its code is set by hand rather than by
	 * position in the list.
	 */
	public static PacketType SCENE_LOADED = new PacketType(199, 1);

	/**
	 * Package-private, so only code in this package can add types. Both multipliers are odd, so
	 * multiplying by them is one-to-one on int and silently wraps on overflow; readers must apply
	 * the matching inverse to get the raw code or size back.
	 */
	PacketType(int code, int flags) {
		this.code = code * -1522614999;
		this.flags = flags * 1544923613;
	}

	/**
	 * Replaces the top int with a 0/1 flag from StringSplitter.isDigit, leaving the stack depth
	 * unchanged.
	 */
	static final void checkCharValid(ScriptStack scriptStack, int dummy) {
		// Stack pointers are kept encoded; the paired constants step them by one.
		int value = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		// Stepping the pointer back up and indexing at pointer minus one writes the result into
		// the very slot just popped.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = (StringSplitter.isDigit((char) value, -1162200142) ? 1 : 0);
	}

	/**
	 * Pops a one-based slot number, checks it, and hands slot, key bytes, value bytes and the
	 * stack on to ScriptOpHelperSub.setCacheEntry.
	 */
	static final void runIndexedOp(LocationDefinition component, byte[] keyBytes, byte[] valueBytes, ScriptStack scriptStack, byte dummy) {
		// Scripts pass slots 1 to 10; subtracting one maps them onto 0 to 9, so a pushed 3 becomes
		// slot 2.
		int slot = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603] - 1;
		// The pop has already happened, so an out-of-range slot such as 0 or 11 throws with the
		// pointer lowered and without touching the cache.
		if (slot < 0 || slot > 9) {
			throw new RuntimeException();
		}
		ScriptOpHelperSub.setCacheEntry(component, slot, keyBytes, valueBytes, scriptStack, -19545424);
	}

	/**
	 * Picks one of four layouts from which of title and suffix are non-empty; null and "" are
	 * treated alike. With separator s, name "Bob" and title "Sir": no suffix gives "Bob"+s+"Sir",
	 * both set gives "Bob"+s+"Sir"+s+suffix, neither gives just "Bob". The separator is looked up
	 * again for the current language on each call, and name is used unchecked, so a null name is
	 * returned as null or joined as the text "null".
	 */
	static String buildDisplayName(TitledEntry entry, int dummy) {
		if(entry.suffix == null || entry.suffix.length() == 0) {
			return entry.title == null || entry.title.length() <= 0 ? entry.name : entry.name + FontLoader.fontLoader.getText(IcmpHolder.language, -588802873) + entry.title;
		} else {
			return (entry.title == null || entry.title.length() <= 0 ? entry.name + FontLoader.fontLoader.getText(IcmpHolder.language, -588802873) + entry.suffix : entry.name + FontLoader.fontLoader.getText(IcmpHolder.language, -588802873) + entry.title + FontLoader.fontLoader.getText(IcmpHolder.language, -588802873) + entry.suffix);
		}
	}

	/**
	 * Pops a message string and sends it in PACKET_9 with a sound reference's id and values. The
	 * payload is framed by a size byte that is patched after writing.
	 */
	static final void sendStringMessage(ScriptStack scriptStack, int dummy) {
		String message = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063) * 2010348583];
		// The connection comes from ClientHelper.selectPanelByState rather than client.connection,
		// and its cipher is the one given to the new packet.
		NetworkConnection connection = ClientHelper.selectPanelByState(-717707608);
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PACKET_9, connection.cipher, 1330897106);
		// Placeholder size byte, filled in once the payload is written.
		packet.buffer.writeByte(0, -831622298);
		// Taken after the placeholder, so the measured length counts only the payload and not the
		// size byte itself.
		int sizeBefore = -463893485 * packet.buffer.position;
		packet.buffer.writeString(message, (byte) 50);
		// The id is decoded before writing and sent as a two-byte field ahead of the definition's
		// values.
		packet.buffer.writeShort(1934208727 * scriptStack.soundRef.id, -537834256);
		// The definition serialises the reference's own values, so their layout follows that
		// definition.
		scriptStack.soundRef.definition.writeValues(packet.buffer, scriptStack.soundRef.values);
		// Length is the bytes written since sizeBefore: the string, the two-byte id and the
		// values. Writing it now is why the placeholder had to come first.
		packet.buffer.writeSizeByte(packet.buffer.position * -463893485 - sizeBefore, (byte) -122);
		// Added at the tail of the connection's queue, after any packets already waiting.
		connection.addPacketLast(packet, -2025234351);
	}

	/**
	 * Pops one int and sends it as a single short in PACKET_95 on client.connection.
	 */
	static final void sendIntMessage(ScriptStack scriptStack, int dummy) {
		int value = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		// Uses client.connection directly, unlike sendStringMessage, which first selects a
		// connection.
		OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PACKET_95, client.connection.cipher, 1791378638);
		packet.buffer.writeShort(value, 186167539);
		client.connection.addPacketLast(packet, -1924777292);
	}

	/**
	 * Chooses which frame's location and widget entries go to IntBuffer2D.handleScriptOp.
	 */
	static final void applyStatePair(ScriptStack scriptStack, byte flag) {
		ScriptFrame frame;
		// While the alternate frame is active, the call only goes ahead when flag is 5; any other
		// flag returns with nothing done. When it is inactive, flag is not checked and the main
		// frame is used.
		if (scriptStack.altFrameActive) {
			if (flag != 5) {
				return;
			}
			frame = scriptStack.altFrame;
		} else {
			frame = scriptStack.mainFrame;
		}

		ScriptFrame activeFrame = frame;
		LocationDefinition location = activeFrame.location;
		WidgetEntries entries = activeFrame.widgets;
		// Passes the stack along as well, so handleScriptOp sees the same stack and pointer state
		// as this method.
		IntBuffer2D.handleScriptOp(location, entries, scriptStack, -473973902);
	}
}
