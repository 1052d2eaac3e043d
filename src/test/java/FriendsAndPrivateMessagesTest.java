import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The friend and ignore lists as the server sends them, the instructions that read them, and
 * private messages coming in.
 */
class FriendsAndPrivateMessagesTest {
	// Instructions by their case in Clock.execute.
	static final int FRIEND_NAME = 826, FRIEND_WORLD = 665, FRIEND_WORLD_FLAGS = 298, FRIEND_REFERRED = 859, FRIEND_INDEX = 187;
	static final int IGNORE_NAMES = 442, IGNORE_INDEX = 676, IGNORE_COUNT = 842;
	static final int FRIEND_ADD = 215, FRIEND_REMOVE = 619, IGNORE_REMOVE = 828;

	static int opcode(IncomingPacket packet) {
		return java.util.Arrays.asList(IncomingPacket.values()).indexOf(packet);
	}

	/** A packet with a two-byte length, opcode first as LoopbackServer.receive takes it. */
	static byte[] packet(IncomingPacket type, RSByteBuffer body) {
		int length = body.position * -463893485;
		byte[] bytes = new byte[3 + length];
		bytes[0] = (byte) opcode(type);
		bytes[1] = (byte) (length >> 8);
		bytes[2] = (byte) length;
		System.arraycopy(body.data, 0, bytes, 3, length);
		return bytes;
	}

	/** One friend-list entry: rename flag, name, previous name, world, rank, referred, and the world's details when on one. */
	static void friend(RSByteBuffer body, boolean rename, String name, String previous, int world, int flags) {
		body.writeByte(rename ? 1 : 0, 0);
		body.writeString(name, 0);
		body.writeString(previous, 0);
		body.writeShort(world, 0);
		body.writeByte(0, 0);
		body.writeByte(flags == 9 ? 1 : 0, 0);
		if (world > 0) {
			body.writeString("World " + world, 0);
			body.writeByte(flags, 0);
			body.writeInt(0x1000, 0);
		}
	}

	static void clearNotices() {
		while (client.friendNotifications.getFirst(0) != null)
			client.friendNotifications.getFirst(0).unlink(0);
	}

	static String[] strings(ScriptStack stack) {
		String[] strings = new String[stack.objectStackPointer * 2010348583];
		for (int i = 0; i < strings.length; i++)
			strings[i] = (String) stack.objectStack[i];
		return strings;
	}

	static ScriptStack run(Object... instructions) {
		return ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, instructions));
	}

	@Test
	void friendListPacketsKeepTheOrderTheNoticesAndTheInstructionsReadIt() throws Exception {
		ClientHelper[] savedFriends = client.friends;
		int savedCount = client.friendCount, savedMode = client.gameMode;
		TimedMessage savedWorld = WorldState.currentWorld;
		try {
			client.friends = new ClientHelper[200];
			client.friendCount = 0;
			client.gameMode = 0;
			clearNotices();
			WorldState.currentWorld = new TimedMessage();
			WorldState.currentWorld.messageId = 301 * -116571911;

			// The whole list: offline, on another world, on this world, on this world and referred.
			RSByteBuffer list = new RSByteBuffer(300);
			friend(list, false, "Anna", "", 0, 0);
			friend(list, false, "Ben", "", 5, 4);
			friend(list, false, "Cara", "", 301, 6);
			friend(list, false, "Dan", "", 301, 9);
			// Anna logs in to world 7, Ben logs out; then Ben is back before the notice was shown
			// (the two notices cancel), and renames himself Benny.
			RSByteBuffer changes = new RSByteBuffer(300);
			friend(changes, false, "Anna", "", 7, 1);
			friend(changes, false, "Ben", "", 0, 0);
			RSByteBuffer back = new RSByteBuffer(300);
			friend(back, false, "Ben", "", 5, 4);
			friend(back, true, "Benny", "Ben", 5, 4);
			LoopbackServer.receive(packet(IncomingPacket.RESET_MINIMENU, list), packet(IncomingPacket.RESET_MINIMENU, changes),
					packet(IncomingPacket.RESET_MINIMENU, back));

			assertEquals(4, client.friendCount * 1674655335);
			String[] order = new String[4];
			for (int i = 0; i < 4; i++)
				order[i] = client.friends[i].name;
			// this world first (the referred one before the other), then the online ones
			assertArrayEquals(new String[] { "Dan", "Cara", "Anna", "Benny" }, order);
			assertEquals("Ben", client.friends[3].previousName);
			FriendNotification notice = (FriendNotification) client.friendNotifications.getFirst(0);
			assertEquals("Anna", notice.name);
			assertEquals(7, notice.world);
			assertNull(client.friendNotifications.getNext(0));

			// Once loaded (state 2) the instructions read the sorted list; past its end they push empties.
			ScriptStack stack = run(ScriptInstructionTest.PUSH_INT, 1, FRIEND_NAME, 0, ScriptInstructionTest.PUSH_INT, 4, FRIEND_NAME, 0,
					ScriptInstructionTest.PUSH_INT, 2, FRIEND_WORLD, 0, ScriptInstructionTest.PUSH_INT, 3, FRIEND_WORLD_FLAGS, 0,
					ScriptInstructionTest.PUSH_INT, 0, FRIEND_REFERRED, 0, ScriptInstructionTest.PUSH_INT, 1, FRIEND_REFERRED, 0,
					ScriptInstructionTest.PUSH_STRING, DefinitionLoader5.formatImageTag(1, (byte) 0) + "Anna", FRIEND_INDEX, 0,
					ScriptInstructionTest.PUSH_STRING, "Zed", FRIEND_INDEX, 0);
			assertArrayEquals(new String[] { "Cara", "" }, strings(stack));
			assertArrayEquals(new int[] { 7, 4, 1, 0, 2, -1 }, ScriptInstructionTest.ints(stack));

			// The friend server going (re)connecting takes the list out of the loaded state.
			LoopbackServer.receive(new byte[] { (byte) opcode(IncomingPacket.FRIEND_SERVER_STATUS) });
			assertEquals(1, client.gameMode * -1538747589);
			assertArrayEquals(new String[] { "" }, strings(run(ScriptInstructionTest.PUSH_INT, 0, FRIEND_NAME, 0)));
		} finally {
			client.friends = savedFriends;
			client.friendCount = savedCount;
			client.gameMode = savedMode;
			WorldState.currentWorld = savedWorld;
			clearNotices();
		}
	}

	/** One private message: no rename, sender, message id (short then medium), icon, Huffman text. */
	static byte[] privateMessage(String from, int id, int icon, String text) {
		RSByteBuffer body = new RSByteBuffer(200);
		body.writeByte(0, 0);
		body.writeString(from, 0);
		body.writeShort(0, 0);
		body.writeMedium(id, 0);
		body.writeByte(icon, 0);
		ChatEncoder.encodeMessage(body, text, 0);
		return packet(IncomingPacket.FRIENDCHAT_FORWARD_SITE, body);
	}

	@Test
	void ignoreListPacketsFilterPrivateMessagesAndTheInstructionsReadIt() throws Exception {
		ClientHelper[] savedIgnores = client.ignores;
		int savedCount = client.ignoreCount, savedMode = client.gameMode;
		try {
			client.ignores = new ClientHelper[100];
			client.ignoreCount = 0;
			client.gameMode = 1753586662;
			client.hideChat = false;
			client.chatDisabled = false;
			client.recentMessageIds = new long[100];
			client.recentMessageIndex = 0;
			MenuAndChatTest.loadChatCodec();
			ChatHistory.clearAll();

			// Flags: bit 0 a rename (of the entry under the second name), bit 1 for this session only.
			RSByteBuffer ignores = new RSByteBuffer(100);
			ignores.writeByte(2, 0);
			ignores.writeString("Spammer", 0);
			ignores.writeString("", 0);
			ignores.writeByte(0, 0);
			ignores.writeString("Troll", 0);
			ignores.writeString("", 0);
			ignores.writeByte(1, 0);
			ignores.writeString("Trolly", 0);
			ignores.writeString("Troll", 0);
			LoopbackServer.receive(packet(IncomingPacket.EXECUTE_CLIENT_SCRIPT, ignores),
					privateMessage("Spammer", 1, 0, "Buy gold"), privateMessage("Trolly", 2, 0, "Boo"),
					privateMessage("Alice", 3, 0, "Hi there"), privateMessage("Alice", 3, 0, "Hi there"),
					privateMessage("Mod Max", 4, 1, "Hello"));

			assertEquals(2, client.ignoreCount * 1825076179);
			assertTrue(client.ignores[0].temporary);
			assertFalse(client.ignores[1].temporary);
			// The "from" entries: the ignored names and the repeated message id give none.
			assertEquals(2, ChatHistory.getEntryCount());
			ItemDefinition fromMod = ChatHistory.getEntry(0), fromAlice = ChatHistory.getEntry(1);
			assertEquals(3, fromAlice.type * -1955328923);
			assertEquals("Alice", fromAlice.name);
			assertEquals("Hi there", fromAlice.extra);
			assertEquals(7, fromMod.type * -1955328923);
			assertEquals(DefinitionLoader5.formatImageTag(0, (byte) 0) + "Mod Max", fromMod.name);
			assertEquals("Hello", fromMod.extra);

			ScriptStack stack = run(IGNORE_COUNT, 0, ScriptInstructionTest.PUSH_INT, 1, IGNORE_NAMES, 0,
					ScriptInstructionTest.PUSH_STRING, "Trolly", IGNORE_INDEX, 0, ScriptInstructionTest.PUSH_STRING, "Alice", IGNORE_INDEX, 0);
			assertEquals("Trolly", strings(stack)[0]);
			assertArrayEquals(new int[] { 2, 1, -1 }, ScriptInstructionTest.ints(stack));
		} finally {
			client.ignores = savedIgnores;
			client.ignoreCount = savedCount;
			client.gameMode = savedMode;
			ChatHistory.clearAll();
		}
	}

	/** The name a queued packet carries after its opcode (two bytes from 128) and its length byte. */
	static String queuedName(OutgoingPacket packet) {
		int start = packet.packetType.code * 1721577241 >= 128 ? 3 : 2;
		return new RSByteBuffer(java.util.Arrays.copyOfRange(packet.buffer.data, start, packet.offset * 457699215)).readString(0);
	}

	/**
	 * Adding a friend sends its name, adding oneself only shows a message; removing a friend or
	 * an ignored name takes it off the client's list and sends it under its own packet.
	 */
	@Test
	void friendAndIgnoreInstructionsChangeTheListsAndQueueTheirPackets() {
		ClientHelper[] savedFriends = client.friends, savedIgnores = client.ignores;
		int savedFriendCount = client.friendCount, savedIgnoreCount = client.ignoreCount, savedState = client.gameState;
		NetworkConnection savedConnection = client.connection;
		Player savedLocal = ClientUtils.localPlayer;
		Language savedLanguage = IcmpHolder.language;
		try {
			IcmpHolder.language = Language.EN;
			client.gameState = 30 * 881894087; // in the game: packets go on the game connection
			client.connection = new NetworkConnection();
			client.connection.cipher = new IsaacCipher(new int[4]);
			client.friends = new ClientHelper[200];
			client.friends[0] = ScriptInstructionTest.named("Dave");
			client.friendCount = 879068503;
			client.ignores = new ClientHelper[100];
			client.ignores[0] = ScriptInstructionTest.named("Bob");
			client.ignoreCount = -670737317;
			ClientUtils.localPlayer = new Player(null);
			ClientUtils.localPlayer.displayName = "Alice";
			int messages = ChatHistory.getCount();

			run(ScriptInstructionTest.PUSH_STRING, "Zoe", FRIEND_ADD, 0, ScriptInstructionTest.PUSH_STRING, "Alice", FRIEND_ADD, 0,
					ScriptInstructionTest.PUSH_STRING, "dave", FRIEND_ADD, 0, ScriptInstructionTest.PUSH_STRING, "Dave", FRIEND_REMOVE, 0,
					ScriptInstructionTest.PUSH_STRING, "Bob", IGNORE_REMOVE, 0);
			assertEquals(messages + 2, ChatHistory.getCount(), "adding oneself or a friend again is refused with a message");
			assertEquals(0, client.friendCount * 1674655335);
			assertEquals(0, client.ignoreCount * 1825076179);
			OutgoingPacket add = (OutgoingPacket) client.connection.queue.first((byte) 0);
			OutgoingPacket remove = (OutgoingPacket) client.connection.queue.next(0);
			OutgoingPacket unignore = (OutgoingPacket) client.connection.queue.next(0);
			assertSame(PacketType.addFriend, add.packetType);
			assertEquals("Zoe", queuedName(add));
			assertSame(PacketType.nameRemove, remove.packetType);
			assertEquals("Dave", queuedName(remove));
			assertSame(PacketType.REMOVE_FRIEND, unignore.packetType);
			assertEquals("Bob", queuedName(unignore));
			assertNull(client.connection.queue.next(0));
		} finally {
			client.friends = savedFriends;
			client.ignores = savedIgnores;
			client.friendCount = savedFriendCount;
			client.ignoreCount = savedIgnoreCount;
			client.connection = savedConnection;
			client.gameState = savedState;
			ClientUtils.localPlayer = savedLocal;
			IcmpHolder.language = savedLanguage;
		}
	}
}
