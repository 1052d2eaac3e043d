/*
 * Tests the mouse handler's two-stage input and the menu's walk action. AWT callbacks store
 * presses, drags, moves and wheel turns as pending events. A call to takeSnapshot makes them
 * visible to button queries, the snapshot position and pollEvent, and it drops whatever the
 * previous snapshot left unread. The second test feeds a "Walk here" row to
 * MenuActions.dispatchPendingAction and checks three results: the queued walk packet's trailing
 * bytes, the route-end flag in MinimapRenderer and the click marker. Every static client field
 * that the dispatch touches is saved first and restored in a finally block.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.jupiter.api.Test;

/**
 * The mouse: AWT events becoming the state and event queue the client reads once per tick, and a
 * "walk here" row of the menu becoming the walk packet and the route's flag.
 */
class MouseInputTest {
	/**
	 * Builds an AWT event with time 0, click count 1 and no popup trigger. The button and the
	 * modifier mask are passed as given, so meta combined with button 1 can be tested.
	 */
	static MouseEvent mouse(Canvas canvas, int id, int x, int y, int button, int modifiers) {
		return new MouseEvent(canvas, id, 0L, modifiers, x, y, 1, false, button);
	}

	/**
	 * Flattens a polled node to {type, x, y, clickCount} so that a whole expected row can be
	 * compared with assertArrayEquals.
	 */
	static int[] read(MouseEventNode event) {
		return new int[] { event.type, event.x, event.y, event.clickCount };
	}

	/**
	 * Presses, moves and the wheel are seen only after the next snapshot, in arrival order; held
	 * buttons add up; a release of a button not held releases all of them; meta with button 1 is
	 * the right button; events left unread are gone at the snapshot after.
	 */
	@Test
	void eventsAndHeldButtonsReachTheClientAtTheNextSnapshot() {
		Canvas canvas = new Canvas();
		MouseHandler mouse = new MouseHandler(canvas, true);
		// The constructor registers the handler on the canvas. One mouse listener there shows it
		// is attached.
		assertEquals(1, canvas.getMouseListeners().length);
		// Lower bound for every event's timestamp, taken before any event is fed.
		long before = Clock2.currentTime(0);
		mouse.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 20, MouseEvent.BUTTON1, 0));
		mouse.mouseDragged(mouse(canvas, MouseEvent.MOUSE_DRAGGED, 15, 25, MouseEvent.NOBUTTON, 0));
		mouse.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED, 15, 25, MouseEvent.BUTTON3, 0));
		// A wheel event at 16,26 with unit scroll amount 3 and rotation -2. The rotation is what
		// later appears in the node's clickCount column.
		mouse.mouseWheelMoved(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 16, 26, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -2));
		assertFalse(mouse.isLeftButtonHeld()); // nothing is seen before the snapshot
		assertNull(mouse.pollEvent((byte) 0));

		// The snapshot moves the pending events and the held-button state to the side the client
		// reads.
		mouse.takeSnapshot((byte) 0);
		assertTrue(mouse.isLeftButtonHeld());
		assertTrue(mouse.isRightButtonHeld());
		assertFalse(mouse.isMiddleButtonHeld());
		// The position is 15,25, that of the press, not 16,26. The wheel event that came after it
		// leaves the snapshot position unchanged.
		assertEquals(15, mouse.getSnapshotX());
		assertEquals(25, mouse.getSnapshotY());
		// Rows in arrival order: the left press (type 0, count 1), the drag (type -1, count 0),
		// the right press (type 2) and the wheel (type 6) carrying rotation -2.
		int[][] expected = { { 0, 10, 20, 1 }, { -1, 15, 25, 0 }, { 2, 15, 25, 1 }, { 6, 16, 26, -2 } };
		for (int[] event : expected) {
			MouseEventNode read = (MouseEventNode) mouse.pollEvent((byte) 0);
			assertArrayEquals(event, read(read));
			// Each node is stamped with Clock2.currentTime on arrival, so it falls between the
			// start and the moment of reading.
			assertTrue(read.time >= before && read.time <= Clock2.currentTime(0));
		}
		assertNull(mouse.pollEvent((byte) 0));

		// The middle button comes up without having gone down (pressed off the canvas): every held
		// button is released, left first, then right.
		mouse.mouseReleased(mouse(canvas, MouseEvent.MOUSE_RELEASED, 30, 40, MouseEvent.BUTTON2, 0));
		// The release is fed before this snapshot, so its effects appear only now.
		mouse.takeSnapshot((byte) 0);
		assertFalse(mouse.isLeftButtonHeld());
		assertFalse(mouse.isRightButtonHeld());
		// Type 3 is the left release and type 5 the right release. Both take the released event's
		// position 30,40, not the press positions.
		assertArrayEquals(new int[] { 3, 30, 40, 1 }, read((MouseEventNode) mouse.pollEvent((byte) 0)));
		assertArrayEquals(new int[] { 5, 30, 40, 1 }, read((MouseEventNode) mouse.pollEvent((byte) 0)));
		assertNull(mouse.pollEvent((byte) 0));

		// Button 1 with meta held (one-button mice) is the right button, pressed and released.
		mouse.mousePressed(mouse(canvas, MouseEvent.MOUSE_PRESSED, 50, 60, MouseEvent.BUTTON1, InputEvent.META_DOWN_MASK));
		mouse.takeSnapshot((byte) 0);
		assertTrue(mouse.isRightButtonHeld());
		assertFalse(mouse.isLeftButtonHeld());
		// Type 2, the same type a real button-3 press produced earlier.
		assertEquals(2, ((MouseEventNode) mouse.pollEvent((byte) 0)).type);
		mouse.mouseReleased(mouse(canvas, MouseEvent.MOUSE_RELEASED, 50, 60, MouseEvent.BUTTON1, InputEvent.META_DOWN_MASK));
		// A plain move after the release. The snapshot that follows takes its position 70,80.
		mouse.mouseMoved(mouse(canvas, MouseEvent.MOUSE_MOVED, 70, 80, MouseEvent.NOBUTTON, 0));
		mouse.takeSnapshot((byte) 0);
		assertFalse(mouse.isRightButtonHeld());
		assertEquals(70, mouse.getSnapshotX());
		assertEquals(80, mouse.getSnapshotY());
		// Unread at this snapshot: lost at the next one.
		mouse.takeSnapshot((byte) 0);
		assertNull(mouse.pollEvent((byte) 0));

		// Without queued moves only the position is kept.
		MouseHandler quiet = new MouseHandler(canvas, false);
		quiet.mouseMoved(mouse(canvas, MouseEvent.MOUSE_MOVED, 5, 6, MouseEvent.NOBUTTON, 0));
		quiet.takeSnapshot((byte) 0);
		assertEquals(5, quiet.getSnapshotX());
		assertNull(quiet.pollEvent((byte) 0));

		// resetState detaches the handler. Both handlers were registered on the same canvas, so
		// all three listener lists end empty only after both are reset.
		mouse.resetState(0);
		quiet.resetState(0);
		assertEquals(0, canvas.getMouseListeners().length);
		assertEquals(0, canvas.getMouseMotionListeners().length);
		assertEquals(0, canvas.getMouseWheelListeners().length);
	}
	/** The last {@code length} bytes of a queued packet. */
	static int[] payload(OutgoingPacket packet, int length) {
		// End of the written bytes, taken from the packet's offset field converted as such fields
		// are read throughout these tests. The payload is the length bytes just before it.
		int end = packet.offset * 94176789 * -463893485;
		int[] bytes = new int[length];
		for (int i = 0; i < length; i++)
			bytes[i] = packet.buffer.data[end - length + i] & 0xff;
		return bytes;
	}

	/**
	 * "Walk here" on the scene (identifier 0) or the minimap (identifier 1): the walk packet carries
	 * the absolute tile (y, the control flag, x little-endian), and the flag goes on the end of the
	 * route the client finds: round a wall, or to the closest tile when none reaches the target.
	 */
	@Test
	void walkHereSendsTheTileAndFlagsTheRoutesEnd() {
		// Static state the walk dispatch reads and writes. It is saved here so that the finally
		// block can put it back for other tests.
		RequestHandler savedWorld = client.world;
		Player savedLocal = ClientUtils.localPlayer;
		NetworkConnection savedConnection = client.connection;
		ConditionContext savedKeys = BufferedSettings.conditionContext;
		int savedFlagX = MinimapRenderer.compassOffsetX, savedFlagY = MinimapRenderer.compassOffsetY;
		float savedYaw = client.cameraYaw;
		try {
			RequestHandler world = new RequestHandler(false);
			// With base 3136,3200, scene tile 15,10 is absolute 3151,3210, which are the values
			// the packet assertions expect.
			world.base = new WorldCoordinate(0, 3136, 3200);
			world.sizeX = world.sizeY = 104;
			CollisionMap map = CameraActor.createGrid(104, 104, (byte) 0);
			// Flags are indexed one higher than the tile, so tile x 10 lives at index 11. The wall
			// sits on the direct line from the player to the target.
			for (int y = 0; y < 20; y++) { // a wall between x = 10 and 11 for y < 20; the grid's offset is -1
				map.flags[10 + 1][y + 1] |= CollisionMap.WALL_EAST;
				map.flags[11 + 1][y + 1] |= CollisionMap.WALL_WEST;
			}
			world.collisionMaps[0] = map;
			client.world = world;
			Player local = new Player(null);
			// The player's path head, scene 5,10, is where the route search starts.
			local.pathX[0] = 5;
			local.pathY[0] = 10;
			local.plane = 0;
			ClientUtils.localPlayer = local;
			client.connection = new NetworkConnection();
			client.connection.cipher = new IsaacCipher(new int[4]);
			Canvas canvas = new Canvas();
			// The keyboard is installed as the condition context, which is how a held control key
			// becomes visible to the dispatch.
			AwtKeyboard keyboard = new AwtKeyboard(canvas);
			BufferedSettings.conditionContext = keyboard;
			client.staffLevel = 0;

			// Identifier 0 marks a scene click, 15,10 is the tile and 300,200 the click point used
			// for the marker.
			MenuActions.dispatchPendingAction(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 15, 10, true, false, 0L, true), 300, 200, 0);
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertSame(PacketType.walkScene, packet.packetType);
			// y 3210 is sent big-endian (12, 138), then flag 0, then x 3151 little-endian (79,
			// 12).
			assertArrayEquals(new int[] { 3210 >> 8, 3210 & 0xff, 0, 3151 & 0xff, 3151 >> 8 }, payload(packet, 5));
			// The route ends on the target itself: the open side past y 19 lets the player get
			// round the wall.
			assertEquals(15, MinimapRenderer.compassOffsetX * 1059017589);
			assertEquals(10, MinimapRenderer.compassOffsetY * -819745027);
			assertFalse(MinimapRenderer.destinationReset);
			// Click state 1 is the marker for a walk, placed at click x 300.
			assertEquals(1, client.clickState * 1790318165); // the yellow cross at the click
			assertEquals(300, client.clickX * -401831661);

			// From the minimap, with control held: the flag byte is 1 and the camera and the
			// player's position follow.
			packet.unlink(0);
			keyboard.keyPressed(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0,
					java.awt.event.KeyEvent.VK_CONTROL, java.awt.event.KeyEvent.CHAR_UNDEFINED));
			// processEvents moves the pressed key into the held state that the dispatch reads.
			keyboard.processEvents(0);
			client.cameraYaw = 1024;
			local.getCoordinates().position.set(2560, 0, 5120);
			// Identifier 1 marks the minimap. Tile 12,30 is absolute 3148,3230.
			MenuActions.dispatchPendingAction(new MenuEntry("Walk here", "", -1, 23, -1, 1L, 12, 30, true, false, 0L, true), 0, 0, 0);
			packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertSame(PacketType.walkMinimap, packet.packetType);
			// Eighteen trailing bytes. Only the tile block, the camera yaw and the final block
			// holding the player position are checked.
			int[] sent = payload(packet, 18);
			assertArrayEquals(new int[] { 3230 >> 8, 3230 & 0xff, 1, 3148 & 0xff, 3148 >> 8 }, java.util.Arrays.copyOf(sent, 5));
			// Yaw 1024 is sent big-endian as 4, 0.
			assertArrayEquals(new int[] { 1024 >> 8, 1024 & 0xff }, java.util.Arrays.copyOfRange(sent, 7, 9));
			assertArrayEquals(new int[] { 2560 >> 8, 2560 & 0xff, 5120 >> 8, 5120 & 0xff, 63 }, java.util.Arrays.copyOfRange(sent, 13, 18));
			assertEquals(12, MinimapRenderer.compassOffsetX * 1059017589);
			assertEquals(30, MinimapRenderer.compassOffsetY * -819745027);

			// A tile no route reaches: the packet names it, the flag goes on the closest tile the
			// route reaches. Outside the region no route is sought: the flag stays on the tile sent.
			for (int y = 0; y < 104; y++)
				map.flags[20 + 1][y + 1] |= CollisionMap.FLOOR;
			MenuActions.dispatchPendingAction(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 24, 10, true, false, 0L, true), 0, 0, 0);
			// Tile 19,10 is the closest reachable tile, just west of the blocked column.
			assertEquals(19, MinimapRenderer.compassOffsetX * 1059017589);
			assertEquals(10, MinimapRenderer.compassOffsetY * -819745027);
			// x 104 lies past the last index of a 104-tile region, so the flag is placed on the
			// sent tile with no route search.
			MenuActions.dispatchPendingAction(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 104, 10, true, false, 0L, true), 0, 0, 0);
			assertEquals(104, MinimapRenderer.compassOffsetX * 1059017589);
			// Three packets: the minimap one plus the two just sent. The scene packet was unlinked
			// earlier.
			assertEquals(3, client.connection.queue.size());

			// Staff clicking with control held are moved by the debug path: no walk packet.
			client.staffLevel = 2 * 103649009;
			MenuActions.dispatchPendingAction(new MenuEntry("Walk here", "", -1, 23, -1, 0L, 7, 7, true, false, 0L, true), 0, 0, 0);
			assertEquals(3, client.connection.queue.size());
			// Closes the keyboard the test created.
			keyboard.close((byte) 0);
		} finally {
			client.world = savedWorld;
			ClientUtils.localPlayer = savedLocal;
			client.connection = savedConnection;
			BufferedSettings.conditionContext = savedKeys;
			client.staffLevel = 0;
			MinimapRenderer.compassOffsetX = savedFlagX;
			MinimapRenderer.compassOffsetY = savedFlagY;
			client.cameraYaw = savedYaw;
		}
	}
}
