/*
 * Builds the right-click menu with MenuOption.fillMenu at pointer 30, 40 over the test root, whose
 * graphic sits at 10, 20, and reads CameraState's menu count and list. The first test then picks
 * the top row with handleMenuAction and decodes the COMPONENT_OPTION packet it queues. Each test
 * restores the client statics it changed and resets the menu with ContextMenu.reset.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Menu rows: the options of the interface component under the pointer and the packet its choice sends. */
class ComponentOptionTest {
	@Test
	void theComponentUnderThePointerOffersTheOptionsItsEventsAllowAndTheChoiceSendsIt() {
		InterfacePacketTest interfaces = new InterfacePacketTest();
		interfaces.loadInterfaces();
		NetworkConnection savedConnection = client.connection;
		HashTable savedEvents = client.componentEvents;
		try {
			client.connection = new NetworkConnection();
			client.connection.cipher = new IsaacCipher(new int[4]);
			client.componentEvents = new HashTable(8);
			CameraState.selectOpen = false;
			CameraState.blocked = false;
			IcmpHolder.language = Language.EN;
			int hash = InterfacePacketTest.ROOT << 16 | 1;
			client.rootInterfaceId = InterfacePacketTest.ROOT * -1033344211;
			LocationDefinition button = InterfacePacketTest.component(hash);
			button.options = new String[] { "Wield", "Drop" };
			button.label = "Sword";
			// The server allows the component's second option only (mask bit 2), for the component itself (slot -1).
			client.componentEvents.put(new ComponentEvents(1 << 2, -1), ((long) hash << 32) - 1);

			// The graphic sits at 10, 20 in the root layer: Cancel, then its one allowed option on top.
			MenuOption.fillMenu(null, 30, 40);
			// Cancel plus Drop: option i is granted by bit i + 1, so the mask 1 << 2 allows Drop
			// (index 1) and leaves out Wield.
			assertEquals(2, CameraState.menuCount * 1213365523);
			// The row added last, head.previous, is the top row.
			MenuEntry top = (MenuEntry) CameraState.menuList.head.previous;
			assertEquals("Drop", top.name);
			assertEquals("Sword", top.title);

			ObjectDefinition4.handleMenuAction(top, 30, 40, 0);
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertSame(OutgoingPacketType.COMPONENT_OPTION, packet.packetType);
			// Two opcode bytes, then the component, the slot (-1: the component itself) and the option.
			byte[] data = packet.buffer.data;
			// The offset after the payload: 2 opcode bytes, then 4 for the hash, 2 for the slot
			// and 1 for the option, 9 in all.
			assertEquals(2 + 7, packet.offset * 457699215);
			assertEquals(hash, (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | data[5] & 0xff);
			// The slot -1 goes out as the unsigned short 0xffff. The option is sent 1-based, so
			// Drop at index 1 is sent as 2.
			assertEquals(0xffff, (data[6] & 0xff) << 8 | data[7] & 0xff);
			assertEquals(2, data[8]);
		} finally {
			client.connection = savedConnection;
			client.componentEvents = savedEvents;
			ContextMenu.reset((byte) 0);
			interfaces.restore();
		}
	}

	/** A drawn component without options over the scene's viewport hides the scene: no scene rows are sought. */
	@Test
	void aDrawnComponentWithoutOptionsHidesTheSceneBehindIt() {
		InterfacePacketTest interfaces = new InterfacePacketTest();
		interfaces.loadInterfaces();
		RequestHandler savedWorld = client.world;
		Matrix4 savedView = CameraState.viewMatrix;
		int savedX = CameraState.viewportX, savedY = CameraState.viewportY;
		int savedWidth = CameraState.viewportWidth, savedHeight = CameraState.viewportHeight;
		try {
			CameraState.selectOpen = false;
			IcmpHolder.language = Language.EN;
			client.rootInterfaceId = InterfacePacketTest.ROOT * -1033344211;
			client.world = new RequestHandler(false);
			client.world.scene = new Scene(1, 8, 8, 9, 2);
			CameraState.viewMatrix = new Matrix4();
			ScriptParamSettings.setOffsets(0, 0, 0);
			// Gives the viewport a 765 by 503 size, so the pointer can fall inside it.
			CameraState.viewportWidth = 765 * 954188997;
			CameraState.viewportHeight = 503 * -1826298383;
			// The graphic at 10, 20 (no options) is under the pointer: the scene's pick, which
			// would draw with the renderer, is not reached and only Cancel is listed.
			MenuOption.fillMenu(null, 30, 40);
			assertEquals(1, CameraState.menuCount * 1213365523);
		} finally {
			client.world = savedWorld;
			CameraState.viewMatrix = savedView;
			CameraState.viewportX = savedX;
			CameraState.viewportY = savedY;
			CameraState.viewportWidth = savedWidth;
			CameraState.viewportHeight = savedHeight;
			ContextMenu.reset((byte) 0);
			interfaces.restore();
		}
	}

	/** A root set before its files came offers only Cancel until they come. */
	@Test
	void aRootWhoseFilesHaveNotComeOffersOnlyCancel() {
		InterfacePacketTest interfaces = new InterfacePacketTest();
		interfaces.loadInterfaces();
		Matrix4 savedView = CameraState.viewMatrix;
		try {
			CameraState.selectOpen = false;
			IcmpHolder.language = Language.EN;
			CameraState.viewMatrix = null;
			// The root's files are removed and marked unloaded, as when it is set before they
			// come.
			ScriptTable.widgetEntries[InterfacePacketTest.ROOT] = null;
			Language.loaded[InterfacePacketTest.ROOT] = false;
			client.rootInterfaceId = InterfacePacketTest.ROOT * -1033344211;
			MenuOption.fillMenu(null, 30, 40);
			assertEquals(1, CameraState.menuCount * 1213365523);
		} finally {
			CameraState.viewMatrix = savedView;
			ContextMenu.reset((byte) 0);
			interfaces.restore();
		}
	}
}
