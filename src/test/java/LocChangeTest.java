/*
 * Covers the server's loc changes: ADD_OBJECT and CLEAR_ZONE packets, or direct
 * ClientState.addObject calls. Each change is queued as an ObjectSpawn in the static
 * ObjectSpawn.objects list. SceneObjectSpawn.processSceneQueues then applies the queued changes to
 * a 104x104 world based at tile (3136, 3200). Packets carry absolute coordinates, while queue
 * entries and the tile grid use region-local ones, so tests convert with BASE_X and BASE_Y. The
 * world and both static queues are replaced or cleared before each test and put back after it,
 * because they are shared by the whole client.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Locs the server adds to or takes off the built region (ADD_OBJECT): each change is kept per
 * plane, tile and layer (the layer of its shape), and the scene queues apply it to the tiles
 * inside the region's one-tile border.
 */
class LocChangeTest {
	/**
	 * Packets are built from these absolute bases plus a local offset, for example local x 10
	 * becomes 3146.
	 */
	static final int BASE_X = 3136;
	static final int BASE_Y = 3200;
	RequestHandler savedWorld;

	@BeforeEach
	void world() {
		savedWorld = client.world;
		RequestHandler world = new RequestHandler(false);
		world.sizeX = 104;
		world.sizeY = 104;
		world.base = new WorldCoordinate();
		world.base.x = BASE_X * -69890043;
		world.base.y = BASE_Y * 345193919;
		// Collision data for 4 planes of 104x104 tiles matches the world size set above.
		world.collisionData = new CollisionData(4, 104, 104);
		client.world = world;
		// Both queues are static, so changes left by earlier tests would otherwise change the
		// counts asserted here.
		ObjectSpawn.objects.clear();
		ObjectSpawn.pendingObjects.clear();
	}

	@AfterEach
	void restore() {
		client.world = savedWorld;
		ObjectSpawn.objects.clear();
		ObjectSpawn.pendingObjects.clear();
	}

	/**
	 * The helper walks the queue from its first node with the cursor and copies the nodes into a
	 * new list, so the counts taken from it are a snapshot.
	 */
	static List<ObjectSpawn> queued() {
		List<ObjectSpawn> list = new ArrayList<>();
		for (ObjectSpawn node = (ObjectSpawn) ObjectSpawn.objects.nextForward((byte) 0); node != null; node = (ObjectSpawn) ObjectSpawn.objects.takeCursorForward((byte) 0))
			list.add(node);
		return list;
	}

	/**
	 * A node's type field holds its layer. The helper returns the first node that matches plane,
	 * tile and layer, or null if none does.
	 */
	static ObjectSpawn find(int plane, int x, int y, int layer) {
		for (ObjectSpawn node : queued())
			if (node.plane * 1269600441 == plane && node.x * 1115046379 == x && node.y * 179455299 == y && node.type * -1620629393 == layer)
				return node;
		return null;
	}

	static byte[] addObject(int id, int shape, int rotation, int plane, int x, int y) {
		// Plane goes in bits 28 and up, x in bits 14 to 27 and y in the low 14 bits. For plane 1
		// at local (10, 20) that gives 268435456 + 3146 * 16384 + 3220 = 319982740.
		int packed = plane << 28 | (BASE_X + x) << 14 | BASE_Y + y;
		// After opcode 146 come the id big-endian, then shape and rotation packed as shape << 2 |
		// rotation plus 128, then the packed coordinate low byte first. Shape 4 with rotation 1
		// gives 17 + 128 = 145.
		return new byte[] { (byte) 146, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8), (byte) id, (byte) ((shape << 2 | rotation) + 128),
				(byte) packed, (byte) (packed >> 8), (byte) (packed >> 16), (byte) (packed >> 24) };
	}

	/** CLEAR_ZONE for the 8x8 zone at region-local (zoneX, zoneY) on plane. */
	static byte[] clearZone(int zoneX, int zoneY, int plane) {
		// Zones are tile coordinates divided by 8, so clearZone(8, 16, 0) names zone (1, 2),
		// covering tiles x 8 to 15 and y 16 to 23. The zone x and the plane are sent negated.
		return new byte[] { (byte) 52, 0, 3, (byte) -(zoneX >> 3), (byte) (zoneY >> 3), (byte) -plane };
	}

	/** Each ADD_OBJECT is queued for the scene under its region-local tile and its shape's layer; a second one for the same slot replaces the first. */
	@Test
	void addedLocsAreQueuedByTileAndLayer() throws Exception {
		LoopbackServer.receive(addObject(1234, 4, 1, 1, 10, 20), // a wall decoration
				addObject(77, 22, 0, 1, 10, 20), // a ground decoration on the same tile
				addObject(1235, 5, 3, 1, 10, 20), // another wall decoration: replaces the first
				addObject(900, 10, 2, 0, 10, 20)); // scenery on the plane below
		// There are three entries, not four, because the second wall decoration lands in the same
		// plane, tile and layer as the first and replaces it.
		assertEquals(3, queued().size());
		ObjectSpawn decoration = find(1, 10, 20, 1);
		assertNotNull(decoration, "a wall decoration sits in layer 1");
		assertEquals(1235, decoration.secondaryId * 1889168267);
		assertEquals(5, decoration.secondaryOrientation * 28692691); // the shape
		assertEquals(3, decoration.secondaryOffset * 163274057); // the rotation
		assertNotNull(find(1, 10, 20, 3), "a ground decoration sits in layer 3");
		assertEquals(77, find(1, 10, 20, 3).secondaryId * 1889168267);
		assertNotNull(find(0, 10, 20, 2), "scenery sits in layer 2");
	}

	/** A change applies once, only inside the border; one that leaves the slot as it was is dropped. */
	@Test
	void changesApplyInsideTheBorderAndAreDroppedWhenNothingIsLeft() {
		// A four-plane scene of the region's size is needed before the queues can apply anything.
		client.world.scene = new Scene(4, 104, 104, 9, 25);
		// Columns 0 and 103 lie on the one-tile border, while 1 and 102 are just inside it.
		int[] xs = { 0, 1, 102, 103 };
		for (int x : xs)
			ClientState.addObject(0, x, 50, 2, 10, 0, -1, 0); // take off scenery where none stands
		// Row 103 is on the top border, making five changes in all, three of them on the border.
		ClientState.addObject(0, 50, 103, 2, 10, 0, -1, 0);
		SceneObjectSpawn.processSceneQueues((byte) 0);
		List<ObjectSpawn> left = queued();
		assertEquals(3, left.size(), "only the changes on the border are left");
		for (ObjectSpawn node : left) {
			int x = node.x * 1115046379;
			int y = node.y * 179455299;
			assertTrue(x == 0 || x == 103 || y == 103);
			assertTrue(node.needsUpdate, "a change on the border is not applied");
		}
	}

	/** CLEAR_ZONE puts back what stood in its 8x8 zone on its plane: those changes are dropped, the others stay. */
	@Test
	void clearedZoneDropsOnlyItsOwnChanges() throws Exception {
		// The loader gets definitions for ids 0 and 500, so applying and restoring scenery can
		// find a definition.
		DefinitionLoader6 loader = new DefinitionLoader6(null, null, false, null, null);
		for (int id : new int[] { 0, 500 })
			loader.primaryCache.put(new ObjectDefinition5(), id);
		client.world.objectLoader = loader;
		LoopbackServer.receive(addObject(500, 10, 0, 0, 9, 17), addObject(500, 10, 0, 0, 15, 23), addObject(500, 10, 0, 0, 16, 17),
				addObject(500, 10, 0, 1, 9, 17), addObject(500, 10, 0, 0, 7, 23));
		// Applied changes that leave something standing are kept in the queue, which is what lets
		// CLEAR_ZONE find and undo them later.
		SceneObjectSpawn.processSceneQueues((byte) 0);
		assertEquals(5, queued().size());
		// Zone (1, 2) on plane 0 covers x 8 to 15 and y 16 to 23, so (9, 17) and (15, 23) fall
		// inside it. (16, 17), (7, 23) and the plane-1 tile fall outside.
		LoopbackServer.receive(clearZone(8, 16, 0));
		SceneObjectSpawn.processSceneQueues((byte) 0);
		List<ObjectSpawn> left = queued();
		assertEquals(3, left.size());
		assertNull(find(0, 9, 17, 2));
		assertNull(find(0, 15, 23, 2));
		assertNotNull(find(0, 16, 17, 2), "the zone ends at x = 15");
		assertNotNull(find(1, 9, 17, 2), "another plane");
		assertNotNull(find(0, 7, 23, 2), "the zone starts at x = 8");
	}

	/** An applied change stands on its tile with the shape and rotation the server sent; a second one takes the slot's place. */
	@Test
	void appliedLocStandsWithItsShapeAndRotation() throws Exception {
		DefinitionLoader6 loader = new DefinitionLoader6(null, null, false, null, null);
		ObjectDefinition5 definition = new ObjectDefinition5();
		// The field holds 500 times the inverse of -4685457 modulo 2^32, so the field multiplied
		// by -4685457 comes back as 500.
		definition.typeIndex = 500 * java.math.BigInteger.valueOf(-4685457L & 0xffffffffL).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
		loader.primaryCache.put(definition, 500);
		client.world.objectLoader = loader;
		client.world.scene = new Scene(4, 104, 104, 9, 25);
		// Building scene objects needs a toolkit, os.arch and preferences. Each is swapped in here
		// and put back in the finally block.
		Renderer toolkit = UrlCodec.toolkit;
		UrlCodec.toolkit = CanvasRendererTest.create(16, 16);
		ClientSettings savedPreferences = ClientState.preferences;
		String savedArch = TransitionRenderer.osArch;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		try {
			// Shape 4 with rotation 1 and shape 22 with rotation 3 share a tile but go to layers 1
			// and 3, so neither replaces the other.
			LoopbackServer.receive(addObject(500, 4, 1, 0, 30, 40), addObject(500, 22, 3, 0, 30, 40));
			SceneObjectSpawn.processSceneQueues((byte) 0);
			SceneObject decoration = client.world.getTileGrid().getObject(0, 1, 30, 40, 0);
			assertNotNull(decoration, "the wall decoration is in layer 1");
			assertEquals(4, decoration.getLayerType(0));
			assertEquals(1, decoration.getRotation(0));
			SceneObject ground = client.world.getTileGrid().getObject(0, 3, 30, 40, 0);
			assertNotNull(ground, "the ground decoration is in layer 3");
			assertEquals(3, ground.getRotation(0));

			// scenery the region put there is taken off, and clearing its zone puts it back as it stood
			client.world.getTileGrid().placeOverlay(UrlCodec.toolkit, 0, 0, 33, 44, 500, 2, 11, null, -1, 0);
			// An id of -1 takes the scenery in layer 2 off that tile.
			LoopbackServer.receive(addObject(-1, 10, 0, 0, 33, 44));
			SceneObjectSpawn.processSceneQueues((byte) 0);
			assertNull(client.world.getTileGrid().getObject(0, 2, 33, 44, 0));
			// Zone (4, 5) covers x 32 to 39 and y 40 to 47, which includes (33, 44), so clearing
			// it undoes the removal.
			LoopbackServer.receive(clearZone(32, 40, 0));
			SceneObjectSpawn.processSceneQueues((byte) 0);
			SceneObject scenery = client.world.getTileGrid().getObject(0, 2, 33, 44, 0);
			assertNotNull(scenery, "the scenery is back in layer 2");
			assertEquals(11, scenery.getLayerType(0));
			assertEquals(2, scenery.getRotation(0));
		} finally {
			ClientState.preferences = savedPreferences;
			TransitionRenderer.osArch = savedArch;
			UrlCodec.toolkit = toolkit;
		}
	}
}
