/*
 * Runs whole client ticks with mouse input pending and checks what the game logic does with the
 * snapshot. A wheel turn, a move and a right press become the scroll delta, the recorded click, an
 * opened context menu centred on the pointer and a reset idle count. A following left press on the
 * menu's top row queues that option's packet and closes the menu. An empty tick then records no
 * click and lets the idle count rise. A large set of static fields is prepared first, and each is
 * restored or cleared in the finally block.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.Test;

/** A logic tick in the game hands the mouse snapshot's events to the menu, the console's scroll and the idle count. */
class MouseTickTest {
	@Test
	void aRightClickOpensTheMenuAtItsPointAndTheTopRowIsTheLeftClick() {
		MouseHandler savedMouse = client.mouse;
		AwtKeyboard savedKeyboard = client.keyboard;
		int savedState = client.gameState, savedIdle = client.idleTicks;
		NetworkConnection savedConnection = client.connection;
		NetworkConnection[] savedConnections = client.connections;
		ClientSettings savedPreferences = ClientState.preferences;
		LookupTables savedTables = TextureTables.tables;
		ConditionContext savedKeys = BufferedSettings.conditionContext;
		RenderContext savedMetrics = VarBitCache.b12Metrics;
		int savedWidth = CanvasSize.canvasWidth, savedHeight = ScreenSize.canvasHeight;
		boolean savedReversed = CameraState.reversedMenu;
		int savedStack = PlayerSyncReader.playerStackSize, savedNpcs = client.npcCount;
		int savedMouseX = client.mouseX, savedMouseY = client.mouseY;
		boolean savedHeld = client.mouseHeld, savedSorted = CameraState.useSortedList, savedFlat = CameraState.useFlatList;
		try {
			Canvas canvas = new Canvas();
			// A fresh handler with move queueing on, so the move is among the tick's events.
			client.mouse = new MouseHandler(canvas, true);
			client.keyboard = null;
			client.connection = new NetworkConnection();
			client.connections = new NetworkConnection[] { client.connection, new NetworkConnection() };
			// The game tick's audio update reads the volumes, set before any game state in the client.
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			PlayerSyncReader.playerStackSize = 0;
			client.npcCount = 0;
			client.connection.cipher = new IsaacCipher(new int[4]);
			BufferedSettings.conditionContext = new AwtKeyboard(canvas);
			// The bindings group as the defaults archive holds it: opcode, button, least click
			// count, held keys. A left press selects in the open menu, a right press opens it.
			LookupTables tables = SceneEffectTimingTest.unconstructed(LookupTables.class);
			tables.decode(new RSByteBuffer(new byte[] { 1, 0, 1, 0, 4, 2, 1, 0, 0 }));
			TextureTables.tables = tables;
			// Text metrics in which each character is 6 wide, which the menu width computed below
			// relies on.
			VarBitCache.b12Metrics = SoftwareDrawingTest.metrics(6, 11, 3);
			CameraState.overlayEnabled = false;
			CameraState.compactRows = false;
			CameraState.selectOpen = false;
			// A 765 by 503 canvas, large enough that a menu centred at 400,100 is not pushed in
			// from an edge.
			CanvasSize.canvasWidth = 765 * 851830105;
			ScreenSize.canvasHeight = 503 * 2062623009;
			IcmpHolder.language = Language.EN;
			CameraState.blocked = false;
			// Empties the menu before adding two rows for the same loc.
			ContextMenu.reset((byte) 0);
			// "Search" is queued before "Open", so "Open" is the last entry and is drawn on top.
			ShapeFactory.queueRequest("Search", "Chest", -1, 4, -1, 0L, 12, 34, true, false, 0L, false, (short) 0);
			ShapeFactory.queueRequest("Open", "Chest", -1, 3, -1, 0L, 12, 34, true, false, 0L, false, (short) 0);
			ConfigLoader.setGameState(1, 0);
			// Starts the idle count well above 1 so that a reset shows.
			client.idleTicks = 50;
			// Pool size before the tick; the nodes read during the tick come back to the pool.
			int pooled = MouseEventPool.pooledCount;

			client.mouse.mouseWheelMoved(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 400, 100, 0, false,
					MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -2));
			client.mouse.mouseMoved(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0L, 0, 400, 100, 0, false, MouseEvent.NOBUTTON));
			client.mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 400, 100, 1, false, MouseEvent.BUTTON3));
			// The tick takes the snapshot itself, then hands the events on.
			new client().tickCycle((byte) 0);

			// The wheel rotation -2 becomes the scroll delta.
			assertEquals(-2, client.scrollDelta * 410024619);
			assertEquals(1, client.idleTicks); // reset by the input, then this tick's count
			PointerEvent click = (PointerEvent) client.clientEntries.first((byte) 0);
			// Key 2 matches the type the handler gives a button-3 press.
			assertEquals(2, click.getKey((byte) 0));
			assertTrue(CameraState.selectOpen);
			// "Choose Option" has 13 characters: 13 × 6 + 6 = 84, so the menu's left edge is 400 −
			// 42 = 358.
			int width = "Choose Option".length() * 6 + 6; // the title is wider than "Search Chest"
			assertEquals(400 - width / 2, MenuPosition.menuX * -1709647679);
			// The menu's top is the click's y, 100.
			assertEquals(100, CameraState.menuY * -1924646847);
			// The rows are drawn last entry on top: that row, the loc's first option, is the left click.
			assertEquals("Open", Native.firstEntry.name);
			// The pointer is where the scripts and dragging read it, the three read nodes are back in
			// the pool, and the drawers walk the rows that were added, ungrouped as the click is.
			assertEquals(400, client.mouseX);
			assertEquals(100, client.mouseY);
			assertFalse(client.mouseHeld);
			// The count can rise by the three nodes read, but never above the pool's length.
			assertEquals(Math.min(pooled + 3, MouseEventPool.pool.length), MouseEventPool.pooledCount);
			assertEquals("Search", ((ListEntry) CameraState.flatEntries.first((byte) 0)).name);
			assertFalse(CameraState.useSortedList);

			// A left click on the top row (y 118 to 134 below the box's top at 100) chooses "Open":
			// the loc's first-option packet is queued and the menu closes.
			client.mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 400, 125, 1, false, MouseEvent.BUTTON1));
			new client().tickCycle((byte) 0);
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertNotNull(packet);
			assertSame(OutgoingPacketType.ACTION_3, packet.packetType);
			// Its body, after the two opcode bytes, is the size its packet type gives the server.
			assertEquals(packet.packetType.flags * -1936855447 * -1725243859, packet.offset * 457699215 - 2);
			assertFalse(CameraState.selectOpen);

			// A tick with no input: no click, no scroll, and the idle count goes on.
			new client().tickCycle((byte) 0);
			assertNull(client.clientEntries.first((byte) 0));
			assertEquals(0, client.scrollDelta);
			// The left-click tick reset the count to 1; this empty tick adds one more.
			assertEquals(2, client.idleTicks); // the click reset it
			assertFalse(CameraState.selectOpen);
			// Detaches the test handler from its canvas.
			client.mouse.resetState(0);
		} finally {
			client.mouse = savedMouse;
			client.keyboard = savedKeyboard;
			client.gameState = savedState;
			client.idleTicks = savedIdle;
			client.connection = savedConnection;
			client.connections = savedConnections;
			ClientState.preferences = savedPreferences;
			TextureTables.tables = savedTables;
			BufferedSettings.conditionContext = savedKeys;
			VarBitCache.b12Metrics = savedMetrics;
			CanvasSize.canvasWidth = savedWidth;
			ScreenSize.canvasHeight = savedHeight;
			PlayerSyncReader.playerStackSize = savedStack;
			client.npcCount = savedNpcs;
			client.mouseX = savedMouseX;
			client.mouseY = savedMouseY;
			client.mouseHeld = savedHeld;
			CameraState.useSortedList = savedSorted;
			CameraState.useFlatList = savedFlat;
			// Fields without a saved copy are put back to empty or zero.
			client.scrollDelta = 0;
			client.clientEntries.clear();
			ContextMenu.reset((byte) 0);
			CameraState.selectOpen = false;
			CameraState.reversedMenu = savedReversed;
			Native.firstEntry = null;
		}
	}
}
