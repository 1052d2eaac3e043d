/*
 * Sends inventory packets over the loopback from InterfacePacketTest and reads the result the way
 * scripts see it: item ids through a script op, and counts through getParamInt. Full and partial
 * packets are checked in turn. It also puts a ground item pile into a software-drawn scene, checks
 * it enters the pick list, and chooses Take from the menu to check the bytes of the packet sent.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The server's inventories reach what scripts read; its ground items are drawn for the pick and dotted on the minimap. */
class InventoryAndGroundItemTest {
	/**
	 * Inventory id 93, and the script opcode that pushes the item in an inventory slot.
	 */
	static final int INVENTORY = 93, GET_ITEM = 649;

	@AfterEach
	void clear() {
		// Inventories are shared statics, so each test starts with none left behind.
		AppFlags.containers.clear(0);
	}

	static int[] items(int slots) {
		// Six instruction words per slot: push inventory, push slot, then the item op and its
		// operand.
		Object[] instructions = new Object[slots * 6];
		for (int slot = 0; slot < slots; slot++)
			System.arraycopy(new Object[] { ScriptInstructionTest.PUSH_INT, INVENTORY, ScriptInstructionTest.PUSH_INT, slot, GET_ITEM, 0 }, 0, instructions, slot * 6, 6);
		return ScriptInstructionTest.ints(ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, instructions)));
	}

	static int[] counts(int slots) {
		int[] counts = new int[slots];
		for (int slot = 0; slot < slots; slot++)
			counts[slot] = Cp1252Codec.getParamInt(INVENTORY, slot, false, (byte) 0);
		return counts;
	}

	/**
	 * A full inventory (slot counts: a byte, 255 and an int above 254; items + 1, 0 for none), then
	 * a partial one (a slot's count changed, a slot past the end added) reach the script's item
	 * instruction and the count reader; a full one starts the inventory again and leaves the
	 * interface open under the same key alone.
	 */
	@Test
	void inventoryPacketsFillTheInventoryThatScriptsRead() throws Exception {
		HashTable savedOpen = client.openInterfaces;
		client.openInterfaces = new HashTable(8);
		InterfaceNode open = new InterfaceNode(1102, 0);
		client.openInterfaces.put(open, INVENTORY);
		try {
			// Full packet with three slots. Slot 0 has count 5 and item 100. Slot 1 is empty. Slot
			// 2 has the marker 255 (sent as 127) with an int count of 300 and item 102. Items are
			// sent plus one, with 0 meaning none.
			InterfacePacketTest.receive(IncomingPacket.SET_PLAYER_OPTIONS, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0, 0, 3)
					.bytes(128 + 5).shortBE(100 + 1).bytes(128).shortBE(0).bytes(255 + 128 & 0xff).intV1(300).shortBE(102 + 1),
					IncomingPacket.SEND_TEXT_PLAYER, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0)
					.bytes(0).shortBE(100 + 1).bytes(6).bytes(5).shortBE(104 + 1).bytes(255).intBE(1000));
			assertArrayEquals(new int[] { 100, -1, 102, -1, -1, 104, -1 }, items(7));
			// Slot 0 shows 6, since the partial's count replaced the full one's 5. Slot 5 exists
			// only because the partial wrote past the end.
			assertArrayEquals(new int[] { 6, 0, 300, 0, 0, 1000, 0 }, counts(7));
			// The changed list is a ring of 32 entries, so the last entry written sits at count −
			// 1 masked to 5 bits.
			assertEquals(INVENTORY, client.changedContainers[client.changedContainerCount * 1668025377 - 1 & 0x1f]);
			assertNull(AppFlags.findSet(INVENTORY, true, 0), "the secondary inventory of that id is another one");

			InterfacePacketTest.receive(IncomingPacket.SET_PLAYER_OPTIONS, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0, 0, 1)
					.bytes(128 + 2).shortBE(101 + 1));
			// A full packet starts the inventory over, so the partial's slots from before are
			// gone.
			assertArrayEquals(new int[] { 101, -1, -1 }, items(3));
			assertArrayEquals(new int[] { 2, 0, 0 }, counts(3));
			// The open interface under key 93 is left in place by the inventory reset.
			assertSame(open, client.openInterfaces.get(INVENTORY));
		} finally {
			client.openInterfaces = savedOpen;
		}
	}

	/**
	 * A ground item pile on a tile is drawn with the scene's frame and enters the pick list, its
	 * menu hit test its own; choosing Take (action 20) sends the control flag, the absolute x, the
	 * item and the absolute y.
	 */
	@Test
	void groundItemPileEntersThePickListAndTakeSendsItsTile() {
		ModelStore savedItems = DefinitionRegistry.animationDefinitions;
		ClientSettings savedPreferences = ClientState.preferences;
		RequestHandler savedWorld = client.world;
		NetworkConnection savedConnection = client.connection;
		ConditionContext savedKeys = BufferedSettings.conditionContext;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		try {
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			DefinitionRegistry.animationDefinitions = new ModelStore(null, Language.EN, true, null, DefinitionDecodeTest.archive(new byte[] { 0 }), null);
			// A one-level 8 × 8 scene, drawn into a 16 × 16 software canvas.
			Scene scene = new Scene(1, 8, 8, 9, 2);
			scene.renderer = CanvasRendererTest.create(16, 16);
			scene.tileGrids[0] = new CanvasTerrain(null, 8, 8, new int[9][9], new int[8][8], 512);
			// The pile's position is tile (3, 4) times 512 units.
			StackedModelEntity pile = new StackedModelEntity(scene, 0, 3 << 9, 0, 4 << 9, 0);
			pile.primaryModelId = 0;
			scene.set(0, 3, 4, 0, pile, (short) 0);
			// Drawing queues one pick checker for each pickable thing drawn; the pile is the only
			// one.
			scene.draw(0, 0, 0, 0, null, null, null, null, null, null, 1, (byte) 1, 4, 4, false, true, 0, true);
			assertEquals(1, scene.requestQueue.list.size());
			ObjectCollisionChecker checker = (ObjectCollisionChecker) scene.requestQueue.list.get(0);
			assertSame(pile, checker.actor);
			assertFalse(checker.canMoveToWithRotation(scene.renderer, 5, 6, 0), "an item without a model is never hit");

			client.world = new RequestHandler(false);
			// The scene base is (3200, 3100), so tile (3, 4) is absolute (3203, 3104).
			client.world.base = new WorldCoordinate(0, 3200, 3100);
			client.connection = new NetworkConnection();
			// An all-zero cipher key, so the opcode written is predictable.
			client.connection.cipher = new IsaacCipher(new int[4]);
			BufferedSettings.conditionContext = new AwtKeyboard(new java.awt.Canvas());
			ContextMenu.reset((byte) 0);
			ShapeFactory.queueRequest("Take", "Blue box", -1, 20, -1, 102, 3, 4, true, false, 0, false, (short) 0);
			MenuActions.dispatchPendingAction(MenuAndChatTest.rows().get(0), 10, 10, 0);
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertSame(OutgoingPacketType.ACTION_20, packet.packetType);
			// The payload is the last 7 bytes written, so the start is the packet's end offset
			// minus 7.
			int start = packet.offset * 94176789 * -463893485 - 7;
			int[] payload = new int[7];
			for (int i = 0; i < 7; i++)
				payload[i] = packet.buffer.data[start + i] & 0xff;
			// Control flag sent as 0 + 128; x big-endian with 128 added to the low byte; item 102
			// plus 128 as a short; y little-endian.
			assertArrayEquals(new int[] { 128, 3203 >> 8, 3203 + 128 & 0xff, 102 + 128, 0, 3104 & 0xff, 3104 >> 8 }, payload);
		} finally {
			DefinitionRegistry.animationDefinitions = savedItems;
			ClientState.preferences = savedPreferences;
			client.world = savedWorld;
			client.connection = savedConnection;
			BufferedSettings.conditionContext = savedKeys;
			ContextMenu.reset((byte) 0);
			// Drawing may have set up toolkits, so they are shut down here.
			new SoftwareDrawingTest().shutDownToolkits();
		}
	}
}
