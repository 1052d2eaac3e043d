/*
 * Exercises the client's menu, chat and interface-event code through the same statics the game
 * itself uses. Each test sets the statics it reads, runs the real entry point, checks the
 * resulting globals, and puts the statics back in a finally block so later tests start from known
 * state. Incoming packets travel over a LoopbackServer socket: the opcode is ciphered, the body is
 * written raw, and process consumes one packet per call. Outgoing packets are read back from the
 * connection's queue or, after flushPackets, off the peer socket. Menu rows are added with
 * ShapeFactory.queueRequest and read back in order with rows().
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The right-click menu (rows from options, the box, a chosen row's packet), the chat history and
 * chat packets, and the server's per-slot component events.
 */
class MenuAndChatTest {
	/** The rows in menuList, first to last. */
	static java.util.List<MenuEntry> rows() {
		java.util.List<MenuEntry> rows = new java.util.ArrayList<>();
		// first and next take no position, so menuList itself holds the walk's place between
		// calls. Nothing else should walk the list while this loop runs.
		for (MenuEntry entry = (MenuEntry) CameraState.menuList.first((byte) 0); entry != null; entry = (MenuEntry) CameraState.menuList.next((byte) 0))
			rows.add(entry);
		return rows;
	}

	@Test
	void locOptionRowsOpenABoxAndTheChosenRowSendsTheLocAndItsTile() {
		IcmpHolder.language = Language.EN;
		CameraState.blocked = false;
		// Empties the menu, so the two rows queued below are the only ones and menuCount starts
		// from zero.
		ContextMenu.reset((byte) 0);
		// A loc (definition 4321) at local tile (12, 34) offers two options, added last to first
		// as the loc menu code does: option 0 is action 3, option 1 action 4.
		Interactable loc = dummy -> 4321;
		long identifier = ObjectSpawner.HelperId(loc, 12, 34, (byte) 0);
		ShapeFactory.queueRequest("Search", "Chest", -1, 4, -1, identifier, 12, 34, true, false, loc.hashCode(), false, (short) 0);
		ShapeFactory.queueRequest("Open", "Chest", -1, 3, -1, identifier, 12, 34, true, false, loc.hashCode(), false, (short) 0);
		assertEquals(2, CameraState.menuCount * 1213365523);
		java.util.List<MenuEntry> rows = rows();
		assertEquals(2, rows.size());
		// Open was queued second and sits second in the list, so rows keep the order they were
		// added in.
		assertEquals("Open", rows.get(1).name);
		assertEquals("Chest", rows.get(1).title);
		assertEquals(3, rows.get(1).action * -810816209);

		// Canvas size, the game connection, the world, the key state and the font metrics are
		// statics other tests share. They are saved here and restored in the finally block.
		int savedWidth = CanvasSize.canvasWidth, savedHeight = ScreenSize.canvasHeight;
		NetworkConnection savedConnection = client.connection;
		RequestHandler savedWorld = client.world;
		ConditionContext savedKeys = BufferedSettings.conditionContext;
		RenderContext savedMetrics = VarBitCache.b12Metrics;
		try {
			// The box: the widest row plus 6, 15 per row plus 22, centred on x and kept on the canvas.
			VarBitCache.b12Metrics = SoftwareDrawingTest.metrics(6, 11, 3);
			CameraState.overlayEnabled = false;
			CameraState.compactRows = false;
			CameraState.reversedMenu = false;
			CanvasSize.canvasWidth = 765 * 851830105;
			ScreenSize.canvasHeight = 503 * 2062623009;
			int width = "Choose Option".length() * 6 + 6; // the title is wider than "Search Chest"
			// Traced: the box is 13 × 6 + 6 = 84 wide, so menuX = 400 − 42 = 358. The y of 100 is
			// kept as given, and the height is 2 × 15 + 22 = 52.
			EffectStateA.openMenuAt(400, 100, 0);
			assertEquals(width, ViewportSize.menuWidth * -340327661);
			assertEquals(2 * 15 + 22, AbstractRenderer.menuHeight * 184956947);
			assertEquals(400 - width / 2, MenuPosition.menuX * -1709647679);
			assertEquals(100, CameraState.menuY * -1924646847);
			// Near the right and bottom edges the box is pushed back inside the canvas.
			EffectStateA.openMenuAt(760, 500, 0);
			// Centred at 760, the box would reach 802, past the 765-wide canvas, so x is clamped
			// to 765 − 84 = 681. Its bottom would reach 552, so y is clamped to 503 − 52 = 451.
			assertEquals(765 - width, MenuPosition.menuX * -1709647679);
			assertEquals(503 - 52, CameraState.menuY * -1924646847);

			// Choosing "Open" sends the first-option loc packet: control flag, absolute x, y, loc id.
			client.connection = new NetworkConnection();
			// No socket is attached. The chosen row's packet only sits in the connection's queue,
			// where the test reads it back.
			client.connection.cipher = new IsaacCipher(new int[4]);
			BufferedSettings.conditionContext = new AwtKeyboard(new java.awt.Canvas());
			client.world = new RequestHandler(false);
			// With this base, the row's local tile (12, 34) becomes the absolute tile (3212, 3134)
			// checked below.
			client.world.base = new WorldCoordinate(0, 3200, 3100);
			MenuActions.dispatchPendingAction(rows.get(1), 410, 120, 0);
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertNotNull(packet);
			assertSame(OutgoingPacketType.ACTION_3, packet.packetType);
			byte[] data = packet.buffer.data;
			// The loc packet is the last nine bytes written, so the read starts nine bytes back
			// from the packet buffer's write offset.
			int start = packet.offset * 94176789 * -463893485 - 9;
			int[] payload = new int[9];
			for (int i = 0; i < 9; i++)
				payload[i] = data[start + i] & 0xff;
			// Traced: 3200 + 12 = 3212 goes out high byte first. 3100 + 34 = 3134 goes out high
			// byte, then low byte plus 128. The loc's 4321 ends the packet in two bytes.
			assertArrayEquals(new int[] { 128, 3212 >> 8, 3212 & 0xff, 3134 >> 8, 3134 + 128 & 0xff, 0, 0, 4321 >> 8, 4321 & 0xff }, payload);
		} finally {
			CanvasSize.canvasWidth = savedWidth;
			ScreenSize.canvasHeight = savedHeight;
			client.connection = savedConnection;
			client.world = savedWorld;
			BufferedSettings.conditionContext = savedKeys;
			VarBitCache.b12Metrics = savedMetrics;
			// Reset again so no later test sees these rows.
			ContextMenu.reset((byte) 0);
		}
	}

	@Test
	void anOptionRowHighlightsUnderTheMouseAndTheGreyedTextRowDoesNot() {
		IcmpHolder.language = Language.EN;
		CameraState.blocked = false;
		ContextMenu.reset((byte) 0);
		ShapeFactory.queueRequest("Open", "Chest", -1, 3, -1, 0L, 12, 34, true, false, 0L, false, (short) 0);
		// A row with no action and no target, unlike the Open row before it.
		ShapeFactory.queueRequest("Hello", "", -1, -1, 0, 0L, 0, 0, false, true, 0L, false, (short) 0);
		java.util.List<MenuEntry> rows = rows();
		java.util.List<Integer> colours = new java.util.ArrayList<>();
		// Records the colour of every glyph drawn through UA and draws nothing masked, so colours
		// lists each colour used for one row.
		TextRenderer font = new TextRenderer(null, SoftwareDrawingTest.metrics(6, 11, 3)) {
			void UA(char character, int x, int y, int colour, boolean translucent) {
				colours.add(colour);
			}

			void drawGlyphMasked(char character, int x, int y, int colour, boolean translucent, ScriptOpHelper mask, int maskX, int maskY) {
			}
		};
		try {
			// The pointer is inside both rows' boxes; only the option takes the hover colour.
			for (MenuEntry row : rows) {
				colours.clear();
				ScriptFlags.drawLabelledText(50, 95, 0, 0, 200, 0, 100, row, font, font.metrics, 0xff111111, 0xff222222, (byte) 0);
				boolean option = row == rows.get(0);
				assertEquals(option, colours.contains(0xff222222)); // the shadow is drawn too, in black
				assertEquals(!option, colours.contains(0xff111111));
			}
		} finally {
			ContextMenu.reset((byte) 0);
		}
	}

	/** The chat codec as the loader sets it: every byte a code of 8 bits. */
	static void loadChatCodec() {
		// Every one of the 256 byte values gets an 8-bit code, so coding neither grows nor shrinks
		// a message.
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		CacheEntryCodec.huffmanCodec = null; // whatever an earlier test left
		HuffmanHolder.setCodec(new HuffmanCodec(lengths), 0);
	}

	/** Writes one channel chat packet (own channel) as the server frames it: opcode, 2-byte length, body. */
	static void sendChannelMessage(java.io.OutputStream out, IsaacCipher cipher, int opcode, String name, int messageId, String text)
			throws Exception {
		RSByteBuffer body = new RSByteBuffer(200);
		body.writeByte(1, 0);
		body.writeString(name, 0);
		body.writeShort(1, 0);
		body.writeMedium(messageId, 0);
		body.writeByte(0, 0);
		ChatEncoder.encodeMessage(body, text, 0);
		// position counts the bytes written so far, which here is the whole body.
		int length = body.position * -463893485;
		GameConnectionTest.writeOpcode(out, opcode, cipher);
		// The length goes out raw in two bytes, high byte first, between the ciphered opcode and
		// the body.
		out.write(new byte[] { (byte) (length >> 8), (byte) length });
		out.write(body.data, 0, length);
		out.flush();
	}

	@Test
	void channelChatReachesTheHistoryOnceAndNotFromIgnoredNames() throws Exception {
		loadChatCodec();
		ChatHistory.clearAll();
		RSByteBuffer channel = new RSByteBuffer(64);
		channel.writeByte(0, 0);
		channel.writeLong(0L);
		channel.writeLong(0L);
		channel.writeString("Clan", 0);
		// Rewound so the list reads the bytes just written from their start.
		channel.position = 0;
		AngleTracker.ownChannel = new NamedEntryList(channel);
		client.hideChat = false;
		client.chatDisabled = false;
		// A fresh ring of 100 seen-message slots. Setting the index to slot 99 makes the second
		// accepted id wrap around to slot 0.
		client.recentMessageIds = new long[100];
		client.recentMessageIndex = 99 * -1402249007;
		ClientHelper ignored = new ClientHelper();
		ignored.name = "Spammer";
		client.helpers[0] = ignored;
		client.ignoreCount = 1 * -670737317;
		// The wire opcode is the constant's position in IncomingPacket.values(), so it follows the
		// enum's declaration order.
		int opcode = java.util.Arrays.asList(IncomingPacket.values()).indexOf(IncomingPacket.PUBLICPLAYERUPDATE);
		try (LoopbackServer loopback = new LoopbackServer()) {
			NetworkConnection connection = loopback.connection;
			IsaacCipher serverOut = loopback.serverOut;
			java.io.OutputStream out = loopback.out;
			// The same message twice, one from an ignored name, then another: the ring of seen
			// message ids wraps from slot 99 to slot 0.
			String[][] messages = { { "Alice", "Hello clan" }, { "Alice", "Hello clan" }, { "Spammer", "Buy gold" }, { "Bob", "Hi Alice" } };
			int[] ids = { 5, 5, 6, 7 };
			for (int i = 0; i < messages.length; i++) {
				sendChannelMessage(out, serverOut, opcode, messages[i][0], ids[i], messages[i][1]);
				// One packet is sent and processed at a time, so each message is handled before
				// the next one is written.
				assertTrue(GameConnectionTest.process(connection));
			}
		} finally {
			client.helpers[0] = null;
			client.ignoreCount = 0;
			AngleTracker.ownChannel = null;
		}
		// Two entries: Alice's first message and Bob's. The duplicate id 5 and the ignored name
		// added nothing.
		assertEquals(2, ChatHistory.getEntryCount());
		ItemDefinition newest = ChatHistory.getEntry(0);
		ItemDefinition older = ChatHistory.getEntry(1);
		assertEquals("Hi Alice", newest.extra);
		assertEquals("Bob", newest.name);
		assertEquals("Hello clan", older.extra);
		assertEquals("Clan", older.target);
		assertEquals(41, older.type * -1955328923);
		// Only accepted messages are stored: id 5 in slot 99, then id 7 in slot 0. The index ends
		// at 1, which shows the ignored message's id 6 never took a slot.
		assertEquals((1L << 32) + 5, client.recentMessageIds[99]);
		assertEquals((1L << 32) + 7, client.recentMessageIds[0]);
		assertEquals(1, client.recentMessageIndex * -1993803727);
	}

	@Test
	void historyKeepsTheNewestHundred() {
		ChatHistory.clearAll();
		// One message more than the history holds, so message 0 is pushed out. Index 0 is the
		// newest, and index 100 is past the end.
		for (int i = 0; i < 101; i++)
			ChatHistory.addSystemMessage("message " + i);
		assertEquals("message 100", ChatHistory.getEntry(0).extra);
		assertEquals("message 1", ChatHistory.getEntry(99).extra);
		assertNull(ChatHistory.getEntry(100));
		// Ids run on with each message, so a script can tell the newest from the entry before it.
		assertEquals(ChatHistory.getEntry(1).id * 891094645 + 1, ChatHistory.getEntry(0).id * 891094645);
	}

	// Instructions by their case in Clock.execute.
	static final int PUBLIC_CHAT = 175, CLAN_MEMBER_NAME = 360, HISTORY_TEXT = 887;

	@Test
	void publicChatGoesOutOnTheGameConnectionAndItsEchoIsShownOverheadAndInTheHistory() throws Exception {
		loadChatCodec();
		ChatHistory.clearAll();
		NetworkConnection savedLobby = client.lobbyConnection, savedGame = client.connection;
		int savedState = client.gameState, savedIndex = client.localPlayerIndex;
		Player savedPlayer = ClientUtils.localPlayer;
		try (LoopbackServer loopback = new LoopbackServer()) {
			// The script's chat instruction looks at these fields, so each is pinned to a value
			// that lets the message go out.
			client.gameState = 1 * 881894087; // in game
			client.lobbyConnection = new NetworkConnection(); // not connected in game
			client.connection = loopback.connection;
			client.staffLevel = 0;
			client.chatRestricted = false;
			client.chatBlocked = false;
			client.hideChat = false;
			client.chatDisabled = false;
			IcmpHolder.language = Language.EN;
			ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_STRING, "Selling lobsters", PUBLIC_CHAT, 0));
			// Writes the queued packet onto the socket so the peer can read it.
			loopback.connection.flushPackets(0);

			// On the wire: the opcode, a length byte, colour and effect 0, the coded text.
			java.io.DataInputStream in = new java.io.DataInputStream(loopback.peer.getInputStream());
			loopback.peer.setSoTimeout(3000);
			// A fresh cipher from the client seed decodes this opcode because it is the first one
			// the connection has ciphered.
			assertEquals(OutgoingPacketType.publicChat.code * 1721577241, GameConnectionTest.readOpcode(in, new IsaacCipher(GameConnectionTest.CLIENT_SEED.clone())));
			byte[] body = new byte[in.readUnsignedByte()];
			in.readFully(body);
			// The OR is zero only when both the colour byte and the effect byte are zero.
			assertEquals(0, body[0] | body[1]);
			assertEquals("Selling lobsters", ScriptExecutor.readString(new RSByteBuffer(java.util.Arrays.copyOfRange(body, 2, body.length)), 0));

			// The server's echo as the local player's chat: index, colour and effect, icon, the coded text.
			Player local = new Player(null);
			local.displayName = local.plainName = "Alice";
			local.modelBuilder = new ModelBuilder();
			ClientUtils.localPlayer = local;
			client.localPlayerIndex = 1 * 947888971;
			GameConnectionTest.writeOpcode(loopback.out, java.util.Arrays.asList(IncomingPacket.values()).indexOf(IncomingPacket.PUBLIC_CHAT), loopback.serverOut);
			// The length byte counts the five header bytes after it plus the coded text
			// (body.length − 2), giving body.length + 3. The index bytes 0, 1 make 1, the local
			// player's index set above.
			loopback.out.write(new byte[] { (byte) (body.length + 3), 0, 1, 0, 0, 0 });
			loopback.out.write(body, 2, body.length - 2);
			loopback.out.flush();
			assertTrue(GameConnectionTest.process(loopback.connection));
			assertEquals("Selling lobsters", ChatHistory.getEntry(0).extra);
			assertEquals(2, ChatHistory.getEntry(0).type * -1955328923);
			// The chat box reads the line's text by its history index.
			ScriptStack read = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_INT, 0, HISTORY_TEXT, 0));
			assertEquals("Selling lobsters", read.objectStack[0]);
			assertEquals("Selling lobsters", local.getOverheadIcon(0).getLabelFor(0));
			// It stays up the game rules' three seconds, in client cycles.
			assertEquals(3 * LocationKey.getCycleMillis(0), local.getOverheadIcon(0).getSize());
		} finally {
			client.gameState = savedState;
			client.localPlayerIndex = savedIndex;
			client.connection = savedGame;
			client.lobbyConnection = savedLobby;
			ClientUtils.localPlayer = savedPlayer;
			ChatHistory.clearAll();
		}
	}

	static final int ADD_IGNORE = 525;

	@Test
	void ignoringYourOwnNameIsRefusedWithAMessageAndSendsNothing() {
		ChatHistory.clearAll();
		Player savedPlayer = ClientUtils.localPlayer;
		int savedIgnores = client.ignoreCount, savedFriends = client.friendCount;
		try {
			ClientUtils.localPlayer = new Player(null);
			ClientUtils.localPlayer.displayName = "Alice"; // the name the appearance block sets
			// No friends or ignores, so only the own-name check can decide the outcome.
			client.ignoreCount = 0;
			client.friendCount = 0;
			// The lower-case name is still refused against the display name Alice, which shows the
			// comparison ignores case.
			ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_STRING, "alice", ADD_IGNORE, 0));
			// The refusal is a history line in the language's own text, not a packet.
			assertEquals(FontLoader.selfAddText.getText(Language.EN, 0), ChatHistory.getEntry(0).extra);
		} finally {
			ClientUtils.localPlayer = savedPlayer;
			client.ignoreCount = savedIgnores;
			client.friendCount = savedFriends;
			ChatHistory.clearAll();
		}
	}

	@Test
	void theClanChannelPacketFillsTheMemberListItsInstructionReads() throws Exception {
		Player savedPlayer = ClientUtils.localPlayer;
		try {
			ClientUtils.localPlayer = new Player(null);
			ClientUtils.localPlayer.displayName = "Alice";
			// Name, no second name, owner (base-37), kick rank, two members: name, no display name, world, rank, world name.
			RSByteBuffer body = new RSByteBuffer(200);
			body.writeString("Lobby", 0);
			body.writeByte(0, 0);
			// The owner is written as a base-37 long and comes back as the lower-case name bob.
			body.writeLong(MenuOption.encodeNameToLong("bob", (byte) 0));
			body.writeByte(0, 0);
			body.writeByte(2, 0);
			for (String name : new String[] { "Bob", "Alice" }) {
				body.writeString(name, 0);
				body.writeByte(0, 0);
				body.writeShort(1, 0);
				body.writeByte(0, 0);
				body.writeString("World 1", 0);
			}
			// receive frames the body behind the packet's opcode and asserts that the client
			// processed it.
			LoopbackServer.receive(FriendsAndPrivateMessagesTest.packet(IncomingPacket.CLAN_CHANNEL_FULL, body));
			assertEquals("Lobby", client.clanName);
			assertEquals("bob", client.clanOwner);
			// sorted by name
			assertArrayEquals(new String[] { "Alice", "Bob", "" }, FriendsAndPrivateMessagesTest.strings(FriendsAndPrivateMessagesTest.run(
					ScriptInstructionTest.PUSH_INT, 0, CLAN_MEMBER_NAME, 0, ScriptInstructionTest.PUSH_INT, 1, CLAN_MEMBER_NAME, 0,
					ScriptInstructionTest.PUSH_INT, 2, CLAN_MEMBER_NAME, 0)));
		} finally {
			ClientUtils.localPlayer = savedPlayer;
			client.clanName = null;
		}
	}

	/** A slot of a component (the id and slot the event table keys on) offering two options. */
	static LocationDefinition slot(int componentHash, int index) {
		LocationDefinition component = new LocationDefinition();
		// The event table keys on these two fields: the component's hash and the slot index.
		component.id = componentHash * -1883944819;
		component.hash = index * 890760499;
		component.options = new String[] { "Wield", "Drop" };
		return component;
	}

	@Test
	void serverSetEventsEnableASlotRangesOptions() throws Exception {
		// One component's hash, shared by all four slots.
		int hash = 149 << 16 | 5;
		LocationDefinition[] slots = { slot(hash, 0), slot(hash, 1), slot(hash, 2), slot(hash, 3) };
		// Until the server sends events, a slot offers none of its options.
		assertNull(OptionsBlock.getOptionName(slots[1], 0, (byte) 0));
		int opcode = java.util.Arrays.asList(IncomingPacket.values()).indexOf(IncomingPacket.SET_HOVER_EVENTS);
		try (LoopbackServer loopback = new LoopbackServer()) {
			NetworkConnection connection = loopback.connection;
			IsaacCipher serverOut = loopback.serverOut;
			java.io.OutputStream out = loopback.out;
			// Slots 0 to 2 may use option 0 (mask bit 1); then slot 1 alone gets option 1 (bit 2).
			int[][] sets = { { 1 << 1, 0, 2 }, { 1 << 2, 1, 1 } };
			for (int[] set : sets) {
				int mask = set[0];
				GameConnectionTest.writeOpcode(out, opcode, serverOut);
				out.write(new byte[] { 0, 12 }); // the body's length
				// The hash goes out low half then high half, each high byte first. The mask is
				// plain big-endian. The slot range is two 2-byte numbers, and the end's low byte
				// carries +128. That makes 4 + 4 + 2 + 2 = 12 bytes, the length sent before it.
				out.write(new byte[] { (byte) (hash >> 8), (byte) hash, (byte) (hash >> 24), (byte) (hash >> 16),
						(byte) (mask >> 24), (byte) (mask >> 16), (byte) (mask >> 8), (byte) mask,
						(byte) (set[1] >> 8), (byte) set[1], (byte) (set[2] >> 8), (byte) (set[2] + 128) });
				out.flush();
				assertTrue(GameConnectionTest.process(connection));
			}
		}
		assertEquals("Wield", OptionsBlock.getOptionName(slots[0], 0, (byte) 0));
		assertNull(OptionsBlock.getOptionName(slots[0], 1, (byte) 0));
		assertEquals("Wield", OptionsBlock.getOptionName(slots[2], 0, (byte) 0));
		// Slot 3 lies outside both ranges, so it still offers nothing.
		assertNull(OptionsBlock.getOptionName(slots[3], 0, (byte) 0));
		// The later set replaces the slot's events rather than adding to them.
		assertEquals("Drop", OptionsBlock.getOptionName(slots[1], 1, (byte) 0));
		assertNull(OptionsBlock.getOptionName(slots[1], 0, (byte) 0));
	}
	/** A player's row shows its level and, where its appearance gives a higher total, the bonus after a plus. */
	@Test
	void playerRowShowsTheLevelAndTheBonusOfItsAppearance() {
		IcmpHolder.language = Language.EN;
		ContextMenu.reset((byte) 0);
		Player saved = ClientUtils.localPlayer;
		try {
			ClientUtils.localPlayer = new Player(null);
			// The local player's level is 70, the same as Bob's.
			ClientUtils.localPlayer.size = 70 * 1242337505;
			ClientUtils.localPlayer.heightTiles = -1747587387;
			Player other = new Player(null);
			other.displayName = "Bob";
			// As readAppearance writes them: level 70, total 85, no level range.
			other.size = 70 * 1242337505;
			other.widthTiles = 85 * -1203947385;
			other.heightTiles = -1747587387;
			// Queues Bob's row into the menu that was just reset, so it is row 0.
			AudioManager.addPlayerChatMessage(other, true, (byte) 0);
			// Traced: the total of 85 less the level of 70 gives the +15 after the level.
			assertTrue(rows().get(0).name.endsWith("Bob<col=ffff00> (level-70+15)"), rows().get(0).name);
		} finally {
			ClientUtils.localPlayer = saved;
		}
	}
}
