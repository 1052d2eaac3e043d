/*
 * Builds player and npc update packets bit by bit and feeds them to the client's readers, then
 * checks the resulting actor state. Covered are the first-login bit block, the passes of steps,
 * adds, removals and skip runs, and the mask blocks: move type, target, facing, forced move,
 * hitsplats and health bars. The tests also check the walk that the per-tick pass performs, frame
 * tweening on models, region placement through a loopback connection, and cutscene load and play.
 * Each test runs in a 104-tile world at base 3136,3136 set up by world(). restore() puts back the
 * world, the local player and the player arrays, and tests that change more save and restore it
 * themselves.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The player update packet as the packet handler reads it (BufferPool.checkBufferPosition): who is
 * in view, steps, removal and re-adding, the mask blocks, and the end-of-packet check.
 */
class PlayerNpcUpdateTest {
	/**
	 * The local player's slot, used for the bit blocks and for client.players.
	 */
	static final int LOCAL = 1;
	RequestHandler savedWorld;
	Player savedLocal;
	int savedLocalIndex;

	/** Bits written most significant first, as PacketBuffer.readBits reads them. */
	static class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int current;
		int used;

		Bits put(int value, int count) {
			for (int i = count - 1; i >= 0; i--) {
				// Bit i of value is shifted in from the top bit down.
				current = current << 1 | (value >> i & 1);
				if (++used == 8) {
					out.write(current);
					current = used = 0;
				}
			}
			return this;
		}

		/** Ends a bit-access pass: the reader goes on at the next whole byte. */
		Bits align() {
			// Pads the current byte with zero bits. It does nothing when already on a byte
			// boundary, so a second align is harmless.
			if (used > 0)
				put(0, 8 - used);
			return this;
		}

		Bits bytes(int... values) {
			align();
			for (int value : values)
				out.write(value);
			return this;
		}

		PacketBuffer buffer() {
			align();
			byte[] data = out.toByteArray();
			PacketBuffer buffer = new PacketBuffer(data.length + 16);
			System.arraycopy(data, 0, buffer.data, 0, data.length);
			return buffer;
		}

		int length() {
			// Counts a partly filled byte as a whole byte.
			return out.size() + (used > 0 ? 1 : 0);
		}
	}

	@BeforeEach
	void world() {
		savedWorld = client.world;
		savedLocal = ClientUtils.localPlayer;
		savedLocalIndex = client.localPlayerIndex;
		RequestHandler world = new RequestHandler(false);
		// Base 3136 puts absolute 3200 at scene tile 64.
		world.base = new WorldCoordinate(0, 3136, 3136);
		world.sizeX = world.sizeY = 104;
		world.collisionData = new CollisionData(4, 104, 104);
		world.environment = new SceneCameraController(null, 13, 13);
		client.world = world;
		client.localPlayerIndex = LOCAL * 947888971;
		java.util.Arrays.fill(client.players, null);
		// Clears the sync arrays so that players from an earlier test are not seen as known.
		PlayerSyncReader.clearPlayerArrays();
	}

	@AfterEach
	void restore() {
		client.world = savedWorld;
		ClientUtils.localPlayer = savedLocal;
		client.localPlayerIndex = savedLocalIndex;
		java.util.Arrays.fill(client.players, null);
		PlayerSyncReader.clearPlayerArrays();
	}

	/**
	 * The packed cell kept for a slot that has left view.
	 */
	static int savedCell(int slot) {
		return PlayerSyncReader.loginManagers[slot].loginAttempts * -562692975;
	}

	/** The first change queued on the player's health bar of type, or null without the bar. */
	static Segment barChange(Player player, int type) {
		SegmentCache bar = player.getHealthBar(type);
		return bar == null ? null : (Segment) bar.segments.takeHead(0);
	}

	/** A hitmark definition shown for its last duration cycles, as the draw reads it. */
	static ObjectDefinition2 hitmark(int duration) {
		ObjectDefinition2 definition = new ObjectDefinition2();
		definition.mapIconId = duration * 1265532745;
		return definition;
	}

	static int pathLength(Player player) {
		return player.pathLength * -1416420821;
	}

	/** Starts the update with the local player at 3200,3200 on plane, slot 5 in cell5 (x << 8 | y) and the others in cell 0; returns the local player. */
	static Player initLocal(int plane, int cell5) {
		// The plane in the top two of 30 bits, then x and y at 14 bits each. Each other slot then
		// gets an 18-bit cell, for example (50 << 8) | 50 for slot 5.
		Bits init = new Bits().put((plane << 28) | (3200 << 14) | 3200, 30);
		for (int slot = 1; slot < 2048; slot++)
			if (slot != LOCAL)
				init.put(slot == 5 ? cell5 : 0, 18);
		PlayerSyncReader.initLocalPlayer(init.buffer());
		return client.players[LOCAL];
	}

	/**
	 * The local player stands at 3200,3200 (scene 64,64); slot 5 is known to lie in cell 50,50.
	 * Packet one walks the local player east, adds slot 5 and reads both mask blocks; packet two
	 * runs the local player two tiles with the teleport override and removes slot 5.
	 */
	@Test
	void stepsAddsRemovalsAndMaskBlocksKeepTheStreamInStep() {
		Player local = initLocal(0, (50 << 8) | 50);
		assertSame(local, ClientUtils.localPlayer);
		assertEquals(64, local.pathX[0]);
		assertEquals(64, local.pathY[0]);

		Bits first = new Bits();
		// pass 1, players in view: the local player walks one tile east (direction 4), masks follow
		first.put(1, 1).put(1, 1).put(1, 2).put(4, 3).align();
		// passes 2 and 3 have no one; pass 4, players out of view: skip 2..4, add 5, skip 6..2047
		first.put(0, 1).put(1, 2).put(2, 5);
		// Update 1, type 0 (an add), no cell change, 6-bit offsets 10 and 12, then a mask flag.
		first.put(1, 1).put(0, 2).put(0, 1).put(10, 6).put(12, 6).put(1, 1);
		// Size code 3 reads 11 bits: 2041 + 1 = 2042 slots, covering 6 to 2047.
		first.put(0, 1).put(3, 2).put(2041, 11);
		// local: mask 2 (default move type: run) and 8 (target 65535, i.e. none)
		first.bytes(0x02 | 0x08, 2 + 128, 0xff + 128 & 0xff, 0xff);
		// slot 5: mask 8, target 300
		first.bytes(0x08, 300 + 128 & 0xff, 300 >> 8);
		PacketBuffer buffer = first.buffer();
		// The reader takes the whole body and then compares its position with the given length.
		BufferPool.checkBufferPosition(buffer, first.length(), (short) 0);

		assertEquals(65, local.pathX[0]);
		assertEquals(64, local.pathY[0]);
		assertEquals(1, pathLength(local));
		assertEquals(ByteSentinels.RUN.value, local.pathMoveTypes[0], "the step takes the default from block 2");
		assertEquals(-1, local.targetIndex * -1176201905);
		Player added = client.players[5];
		assertNotNull(added);
		// 3200 + 10 − 3136 = 74.
		assertEquals(3200 + 10 - 3136, added.pathX[0]);
		assertEquals(3200 + 12 - 3136, added.pathY[0]);
		assertEquals(300, added.targetIndex * -1176201905);
		assertNull(PlayerSyncReader.loginManagers[5]);

		Bits second = new Bits();
		// pass 1 (updated last time): local runs two tiles, index 15 is (+2,+2), masks follow
		second.put(1, 1).put(1, 1).put(2, 2).put(15, 4).align();
		// pass 2 (skipped last time): slot 5 leaves view
		second.put(1, 1).put(0, 1).put(0, 2).put(0, 1).align();
		// pass 3: the other 2045 slots skipped in one run
		second.put(0, 1).put(3, 2).put(2044, 11);
		// local: mask bytes 0x04, 0x20 give 8192, the move-type override 127 (placed at once)
		second.bytes(0x04, 0x20, 1);
		buffer = second.buffer();
		BufferPool.checkBufferPosition(buffer, second.length(), (short) 0);

		assertEquals(67, local.pathX[0]);
		assertEquals(66, local.pathY[0]);
		assertEquals(0, pathLength(local), "override 127 puts the player on the tile with no path");
		assertNull(client.players[5]);
		// The leaving player's cell, packed as x << 14 | y.
		assertEquals((50 << 14) | 50, savedCell(5), "the leaving player's cell is kept for a re-add");

		// a skip run that goes past the end of its pass is refused
		Bits third = new Bits();
		// Pass one skips the local player with a zero-width run.
		third.put(0, 1).put(0, 2).align();
		// A run of 2046 is longer than the players left in its pass, so the read throws.
		third.put(0, 1).put(3, 2).put(2045, 11).align();
		assertThrows(RuntimeException.class, () -> BufferPool.checkBufferPosition(third.buffer(), third.length(), (short) 0));
	}

	/**
	 * The npc update (packet 41's reader) adds npc 7 two tiles east of the local player's path head and then
	 * walks it a tile east, while the player update walks the local player a tile east; the
	 * per-tick pass then slides both toward their tiles at walking speed and takes the tile off
	 * the path when it is reached.
	 */
	@Test
	void npcAndPlayerUpdatesWalkOnTheTick() {
		// Open grids on every plane so that the tick's moves meet no blocks.
		for (int plane = 0; plane < 4; plane++)
			client.world.collisionMaps[plane] = CameraActor.createGrid(104, 104, (byte) 0);
		Player local = initLocal(0, 0);
		local.combatLevel = -1 * 773516349; // no stance of its own: the default one
		ObjectDefinitionLoader savedNpcs = NpcConfig.definitions;
		NetworkConnection savedConnection = client.connection;
		int savedCycle = client.gameCycle, savedTracked = client.trackedCount;
		ClientSettings savedPreferences = ClientState.preferences;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		// A loader with no archives: npc type 5 is put straight into its cache, so the add
		// resolves it without loading anything.
		NpcConfig.definitions = new ObjectDefinitionLoader(null, null, false, null, null);
		ObjectDefinition4 definition = new ObjectDefinition4();
		definition.modelSize = 1 * -387375265;
		NpcConfig.definitions.definitionCache.put(definition, 5);
		client.connection = new NetworkConnection();
		client.gameCycle = 500 * 1648501807;
		client.trackedCount = 0;
		try {
			// The local player walks one tile east, and the other 2046 slots are skipped.
			Bits walk = new Bits().put(1, 1).put(0, 1).put(1, 2).put(4, 3).align();
			walk.put(0, 1).put(3, 2).put(2045, 11);
			BufferPool.checkBufferPosition(walk.buffer(), walk.length(), (short) 0);

			// 8 bits of 0 mean no npcs are known. Then come index 7, the x offset 2 and the y
			// offset 0, the flags, type 5 and the end marker.
			Bits add = new Bits().put(0, 8);
			add.put(7, 15).put(2, 5).put(0, 5).put(0, 3).put(0, 1).put(1, 1).put(5, 15).put(NpcSync.END_OF_ADDS, 15);
			npcUpdate(add);
			NpcEntity npc = (NpcEntity) ((ObjectNode) client.npcTable.get(7)).value;
			assertSame(definition, npc.definition);
			// The local path head is at 65 after the walk, so 65 + 2 = 67.
			assertEquals(67, npc.pathX[0], "two tiles past the local player's path head");
			// A tile's centre in world units is tile × 512 + 256.
			assertEquals(67 * 512 + 256, (int) npc.getTransform().position.x);

			// One npc known, updated with move type 1 and a direction of east, with no masks.
			Bits step = new Bits().put(1, 8).put(1, 1).put(1, 2).put(Direction.EAST.id * -273290325, 3).put(0, 1);
			step.put(NpcSync.END_OF_ADDS, 15);
			npcUpdate(step);
			assertEquals(68, npc.pathX[0]);
			assertEquals(1, npc.pathLength * -1416420821);

			client.updateActors();
			// One cycle moves each walker 16 units.
			assertEquals(64 * 512 + 256 + 16, (int) local.getTransform().position.x, "a walking step is 16 units a cycle");
			assertEquals(67 * 512 + 256 + 16, (int) npc.getTransform().position.x);
			assertTrue(npc.pendingSteps * 1534963931 > 0, "the animations see the npc moving");
			// 32 cycles × 16 = 512 units, exactly one tile.
			for (int cycle = 1; cycle < 32; cycle++)
				client.updateActors();
			assertEquals(65 * 512 + 256, (int) local.getTransform().position.x);
			assertEquals(64 * 512 + 256, (int) local.getTransform().position.z);
			assertEquals(0, pathLength(local), "the tile reached leaves the path");
			assertEquals(68 * 512 + 256, (int) npc.getTransform().position.x);

			// Move type 3 removes the npc.
			Bits leave = new Bits().put(1, 8).put(1, 1).put(3, 2).put(NpcSync.END_OF_ADDS, 15);
			npcUpdate(leave);
			assertNull(client.npcTable.get(7), "a removed npc leaves the table");
		} finally {
			ObjectNode node = (ObjectNode) client.npcTable.get(7);
			if (node != null)
				node.unlink(0);
			NpcConfig.definitions = savedNpcs;
			ClientState.preferences = savedPreferences;
			client.connection = savedConnection;
			client.gameCycle = savedCycle;
			client.trackedCount = savedTracked;
		}
	}

	/** Reads an npc update as packet 41's handler does: from the connection's buffer. */
	static void npcUpdate(Bits bits) {
		// The npc reader reads from the connection's buffer, so the packet is placed there first.
		client.connection.inBuffer = bits.buffer();
		ArraySorter.readEntity(client.connection.inBuffer, bits.length(), (short) 0);
	}

	/**
	 * Two players step two tiles east at walk speed, the local one on plane 1 and slot 5 on plane
	 * 0, with the tile between blocked on plane 0 only: a walk step is routed on the stepping
	 * player's own plane, so only slot 5 queues the corners round the block.
	 */
	@Test
	void walkStepsAreRoutedOnTheMoversOwnPlane() {
		for (int plane = 0; plane < 4; plane++)
			client.world.collisionMaps[plane] = CameraActor.createGrid(104, 104, (byte) 0);
		// Tile 65,64 is blocked on plane 0 only. It lies on the local player's line, but that
		// player is on plane 1.
		client.world.collisionMaps[0].flags[65 + 1][64 + 1] |= CollisionMap.FLOOR; // the grid's offset is -1
		// Tile 75,76 lies between slot 5 at 74,76 and its target 76,76.
		client.world.collisionMaps[0].flags[75 + 1][76 + 1] |= CollisionMap.FLOOR;

		Player local = initLocal(1, (50 << 8) | 50);
		assertEquals(1, local.plane);

		Bits add = new Bits();
		add.put(0, 1).put(0, 2).align().align(); // the local player stays
		add.put(0, 1).put(1, 2).put(2, 5);
		add.put(1, 1).put(0, 2).put(0, 1).put(10, 6).put(12, 6).put(0, 1);
		add.put(0, 1).put(3, 2).put(2041, 11);
		BufferPool.checkBufferPosition(add.buffer(), add.length(), (short) 0);
		Player other = client.players[5];
		assertEquals(0, other.plane);
		// 3200 + 10 − 3136 = 74, and y is 3200 + 12 − 3136 = 76.
		assertEquals(74, other.pathX[0]);

		Bits steps = new Bits();
		// both in pass 2 (skipped or added last time), in stack order 1, 5: two-tile step index 8 is (+2, 0)
		steps.put(1, 1).put(0, 1).put(2, 2).put(8, 4);
		steps.put(1, 1).put(0, 1).put(2, 2).put(8, 4).align().align();
		steps.put(0, 1).put(3, 2).put(2044, 11);
		BufferPool.checkBufferPosition(steps.buffer(), steps.length(), (short) 0);

		// 64 + 2 = 66: one tile is queued, since nothing blocks plane 1.
		assertEquals(66, local.pathX[0]);
		assertEquals(64, local.pathY[0]);
		assertEquals(1, pathLength(local), "plane 1 is open: no corners are queued");
		assertEquals(76, other.pathX[0]);
		assertEquals(76, other.pathY[0]);
		assertTrue(pathLength(other) > 1, "plane 0 is blocked: the corners round it are queued first");
		for (int step = 0; step < pathLength(other); step++)
			assertFalse(other.pathX[step] == 75 && other.pathY[step] == 76);
	}

	/**
	 * A walking player keeps a facing block for when it stops; a forced move (block 1024) is
	 * based on the path head, timed from the current cycle, and keeps the direction it is sent with.
	 */
	@Test
	void facingWaitsForTheWalkAndForcedMovesKeepTheirDirection() {
		for (int plane = 0; plane < 4; plane++)
			client.world.collisionMaps[plane] = CameraActor.createGrid(104, 104, (byte) 0);
		Player local = initLocal(0, 0);
		int savedCycle = client.gameCycle;
		client.gameCycle = 500 * 1648501807;
		try {
			// an unqueued walk east: no mask blocks
			Bits walk = new Bits().put(1, 1).put(0, 1).put(1, 2).put(4, 3).align();
			walk.put(0, 1).put(3, 2).put(2045, 11);
			BufferPool.checkBufferPosition(walk.buffer(), walk.length(), (short) 0);
			assertEquals(1, pathLength(local));

			// no move, mask 1: face angle 100
			Bits face = new Bits().put(1, 1).put(1, 1).put(0, 2).align();
			face.put(0, 1).put(3, 2).put(2045, 11);
			// Mask 0x01 followed by its angle byte, 100.
			face.bytes(0x01, 100);
			BufferPool.checkBufferPosition(face.buffer(), face.length(), (short) 0);
			// While the path still holds the step, the angle is stored here and not applied.
			assertEquals(100, local.lastUpdateCycle * 1835573693, "kept until the walk ends");
			assertNotEquals(100, local.targetAngle);

			// mask bytes 0x04, 0x04 give 1024: from (+3, -2) to (+5, +1) over cycles +10..+20, direction 1536
			Bits forced = new Bits().put(1, 1).put(1, 1).put(0, 2).align();
			forced.put(0, 1).put(3, 2).put(2045, 11);
			// From path head 65,64: 65 + 3 = 68 and 64 − 2 = 62, then 65 + 5 = 70 and 64 + 1 = 65.
			// The cycles are 500 + 10 = 510 and 500 + 20 = 520.
			forced.bytes(0x04, 0x04, 3 + 128, 2, 251, 127, 10, 0, 20 + 128, 6, 128);
			BufferPool.checkBufferPosition(forced.buffer(), forced.length(), (short) 0);
			assertEquals(68, local.fromX * 587246211);
			assertEquals(62, local.fromY * -959143465);
			assertEquals(70, local.toX * -86291575);
			assertEquals(65, local.toY * -690693595);
			assertEquals(510, local.startTick * 955856993);
			assertEquals(520, local.targetTick * 1090279101);
			assertEquals(1536, local.pathIndex * -771366503, "the direction faced during the move");
			assertEquals(1, pathLength(local));

			// standing still, a facing block turns the player at once
			local.resetPath(70, 65, (byte) 0);
			BufferPool.checkBufferPosition(face.buffer(), face.length(), (short) 0);
			assertEquals(100, local.targetAngle);
		} finally {
			client.gameCycle = savedCycle;
		}
	}

	/**
	 * Block 64: three hitsplats in the short, the one-byte (32766) and the long (32767) form go to
	 * the overhead draw's slots that end first, each ending its hitmark's duration after it starts;
	 * health bar changes go to the bar of their type, with the end fill copying the start when the
	 * value is 0, and a bar is removed by value 32767.
	 */
	@Test
	void hitsplatFormsAndHealthBars() {
		Player local = initLocal(0, 0);
		int savedCycle = client.gameCycle;
		client.gameCycle = 500 * 1648501807;
		DefinitionCache savedHitmarks = AudioBootstrap.definitionCache;
		CameraOffsetY savedBars = CameraSettings.cameraOffset;
		TerrainConfig savedConfig = ColourUtils.terrainConfig;
		// A bare cache holding hitmark definitions 5 (30 cycles) and 9 (40 cycles).
		AudioBootstrap.definitionCache = SceneEffectTimingTest.unconstructed(DefinitionCache.class);
		AudioBootstrap.definitionCache.primaryCache = new ResourceCache(64);
		AudioBootstrap.definitionCache.primaryCache.put(hitmark(30), 5);
		AudioBootstrap.definitionCache.primaryCache.put(hitmark(40), 9);
		CameraSettings.cameraOffset = new CameraOffsetY(null, null, null, null);
		ColourUtils.terrainConfig = SceneEffectTimingTest.unconstructed(TerrainConfig.class);
		ColourUtils.terrainConfig.cullDistance = 4 * 697396843;
		try {
			Bits hits = new Bits().put(1, 1).put(1, 1).put(0, 2).align();
			hits.put(0, 1).put(3, 2).put(2045, 11);
			// Mask 0x40, then the hitsplat count 3, sent as 256 − 3.
			hits.bytes(0x40, 256 - 3);
			hits.bytes(5, 0, 250, 0, 0, 0); // type 5, value 250, no delay
			hits.bytes(0xfe, 0x7f, 7, 2, 0); // no type, value 7 in one byte, delay 2
			hits.bytes(0xff, 0x7f, 9, 0, 44, 1, 4, 0, 60, 0, 1, 0); // type 9, 300, soak 4 of 60, delay 1
			// The health bar change count 2, sent as 256 − 2.
			hits.bytes(256 - 2);
			hits.bytes(3, 0, 0, 0, 15, 0, 128 - 200 & 0xff); // bar 3: value 0, delay 15, fill 200
			hits.bytes(7, 0, 10, 0, 0, 0, 28, 50); // bar 7: value 10, fill 100 to 50
			BufferPool.checkBufferPosition(hits.buffer(), hits.length(), (short) 0);

			assertArrayEquals(new int[] { 5, -1, 9, 0 }, local.overlayObjectIds);
			assertArrayEquals(new int[] { 250, 7, 300, 0 }, local.overlayTextIdsA);
			assertArrayEquals(new int[] { -1, -1, 4, 0 }, local.overlayLinkedIds);
			assertArrayEquals(new int[] { -1, -1, 60, 0 }, local.overlayTextIdsB);
			// End cycles: 500 + 0 + 30 = 530 and 500 + 1 + 40 = 541. The typeless one ends at 500
			// + 2 = 502, with no duration added.
			assertArrayEquals(new int[] { 530, 502, 541, 0 }, local.overlayStart);
			Segment bar3 = barChange(local, 3);
			Segment bar7 = barChange(local, 7);
			assertEquals(3, local.getHealthBar(3).modelSetDefinition.id);
			// 500 + 15 = 515.
			assertEquals(515, bar3.rangeStart * 1150840723, "the change starts after its delay");
			assertEquals(0, bar3.rangeSpan * -477626407);
			assertEquals(200, bar3.rangeLow * -1525199695);
			assertEquals(200, bar3.rangeHigh * -1929323047, "value 0 sends no end fill");
			assertEquals(500, bar7.rangeStart * 1150840723);
			assertEquals(10, bar7.rangeSpan * -477626407);
			assertEquals(100, bar7.rangeLow * -1525199695);
			assertEquals(50, bar7.rangeHigh * -1929323047);

			Bits remove = new Bits().put(1, 1).put(1, 1).put(0, 2).align();
			remove.put(0, 1).put(3, 2).put(2045, 11);
			// No hitsplats and one bar change, bar 3 with value 32767, which removes the bar.
			remove.bytes(0x40, 0, 256 - 1, 3, 0, 0xff, 0x7f);
			BufferPool.checkBufferPosition(remove.buffer(), remove.length(), (short) 0);
			assertNull(local.getHealthBar(3));
			// Bar 7 is untouched by the removal of bar 3.
			assertSame(bar7, barChange(local, 7));
		} finally {
			client.gameCycle = savedCycle;
			AudioBootstrap.definitionCache = savedHitmarks;
			CameraSettings.cameraOffset = savedBars;
			ColourUtils.terrainConfig = savedConfig;
		}
	}

	/**
	 * A frame read from its file moves only the vertex groups its base's transforms name, tweened
	 * halfway toward the next frame; with parts, the second sequence moves the other groups.
	 */
	@Test
	void framesMoveTheirVertexGroups() {
		SkeletonBase base = new SkeletonBase(3, new byte[] { 2, SkeletonBase.TRANSLATE, 0, 0, 0, 1 << 1, SkeletonBase.TRANSLATE, 0, 0, 0, 1 << 2 });
		SkeletonSet frames = new SkeletonSet(0);
		frames.skeletons = new Skeleton[] {
				new Skeleton(new byte[] { 1, 0, 3, 1, 1, 0, 0, 0, 0, 0, 100 }, base),
				new Skeleton(new byte[] { 0, 0, 3, 1, 1, 0, 0, 0, 0, 0, (byte) 200 }, base),
				new Skeleton(new byte[] { 0, 0, 3, 1, 0, 0, 0, 0, 0, 0, 50 }, base) };
		assertTrue(frames.isTransparent(0, (byte) 0));
		MeshData mesh = new MeshData(3, 0, 0);
		for (int group = 0; group < 3; group++) {
			mesh.addVertex(0, 0, 0);
			mesh.vertexSkins[group] = (short) group;
		}
		SoftwareModel model = new SoftwareModel(null, mesh, 0, 0, 0);
		// Frame 0 tweened toward frame 1 at step 1 of 2 gives the halfway point.
		model.animateInterpolated(frames, 0, frames, 1, 1, 2, null, -1, null, -1, 0, 0, null, true);
		assertArrayEquals(new int[] { 0, 0, 0 }, model.vertexX);
		assertArrayEquals(new int[] { 0, 0, 150 }, model.vertexZ, "group 2 goes halfway from 100 to 200");

		model = new SoftwareModel(null, mesh, 0, 0, 0);
		// The parts flags give group 2 to the first sequence and group 1 to the second.
		model.animateInterpolated(frames, 0, null, -1, 0, 0, frames, 2, null, -1, 0, 0, new boolean[] { false, false, true }, false);
		assertArrayEquals(new int[] { 0, 50, 100 }, model.vertexZ, "the first sequence moves group 2, the second group 1");
	}

	/**
	 * The first region after login leads with the local player's bit block: the packet handler
	 * keeps it and reads the region after it, and the tick places the local player once that
	 * region is built, on tiles relative to its base (3200).
	 */
	@Test
	void firstRegionAfterLoginPlacesTheLocalPlayer() throws Exception {
		ArchiveCache savedMaps = MapData.mapArchive;
		ClientSettings savedPreferences = ClientState.preferences;
		MapData.mapArchive = null;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		RequestHandler world = new RequestHandler(false);
		client.world = world;
		// Plane 0 at x 3248, y 3250, followed by the 18-bit cells of slots 2 to 2047.
		Bits packet = new Bits().put((3248 << 14) | 3250, 30);
		for (int slot = 2; slot < 2048; slot++)
			packet.put(0, 18);
		packet.bytes(1, 150, 1, 150); // centre zone 406, 406
		byte[] body = java.util.Arrays.copyOf(packet.buffer().data, packet.length());
		try (LoopbackServer loopback = new LoopbackServer()) {
			GameConnectionTest.writeOpcode(loopback.out, 142, loopback.serverOut);
			loopback.out.write(new byte[] { (byte) (body.length >> 8), (byte) body.length });
			loopback.out.write(body);
			loopback.out.flush();
			long end = System.currentTimeMillis() + 2000;
			// Handles pending packets for up to two seconds, until the world records its region
			// request.
			while (world.lastRequest == null && System.currentTimeMillis() < end) {
				LinkedNode.processPendingPacket(loopback.connection, (byte) 0);
				Thread.sleep(5);
			}
			// Places the local player after the region exists.
			PlayerSyncReader.initPendingLocalPlayer();
		} finally {
			MapData.mapArchive = savedMaps;
			ClientState.preferences = savedPreferences;
		}
		// The region base x is 3200.
		assertEquals(3200, world.base.x * -858211123);
		Player local = client.players[LOCAL];
		assertSame(local, ClientUtils.localPlayer);
		// 3248 − 3200 = 48 and 3250 − 3200 = 50.
		assertEquals(48, local.pathX[0]);
		assertEquals(50, local.pathY[0]);
	}

	/**
	 * Packet 83 starts the cutscene it names: it loads from the cutscene archive on the tick and
	 * plays, its header read up to its end (255) and its actions run (here a timeout action, type
	 * code 60, setting entry 9 to 1234); it plays on until packet 116 puts the game back (stage 3).
	 */
	@Test
	void cutsceneLoadsPlaysAndEnds() throws Exception {
		ArchiveCache savedScenes = ArchiveStore.sceneArchive, savedScripts = DefinitionLoader4.scriptArchive;
		NetworkConnection savedConnection = client.connection;
		byte[] cutscene = { (byte) 255, 0, 0, 0, 0, 0, 1, 60, 0, 9, 0, 0, 4, (byte) 210 };
		ArchiveCache scenes = RegionLoadTest.namedArchive(new String[] { "none", "cutscene" }, new byte[][] { new byte[1], cutscene });
		// The same named archive serves as both the scene and the script archive.
		ArchiveStore.sceneArchive = DefinitionLoader4.scriptArchive = scenes;
		try (LoopbackServer loopback = new LoopbackServer()) {
			client.connection = loopback.connection;
			GameConnectionTest.writeOpcode(loopback.out, 83, loopback.serverOut);
			loopback.out.write(new byte[] { 0, 5, 0, 1, 0, 0, 0 });
			loopback.out.flush();
			// Reads the opcode-83 packet, which puts the client into the loading stage.
			GameConnectionTest.process(loopback.connection);
			assertEquals(1, client.sceneLoadStage * 1148037933, "loading");
			SceneLoader.advanceCutscene();
			assertEquals(0, client.sceneLoadStage * 1148037933, "playing");
			assertEquals(1234, ((IntNode) SceneLoader.timeoutTable.get(9)).timeout * 958253613, "the action ran");
			SceneLoader.advanceCutscene();
			assertEquals(0, client.sceneLoadStage * 1148037933, "still playing");
			// Packet 116 has no body; only its opcode is written.
			GameConnectionTest.writeOpcode(loopback.out, 116, loopback.serverOut);
			loopback.out.flush();
			GameConnectionTest.process(loopback.connection);
			assertEquals(3, client.sceneLoadStage * 1148037933);
		} finally {
			ArchiveStore.sceneArchive = savedScenes;
			DefinitionLoader4.scriptArchive = savedScripts;
			client.connection = savedConnection;
			client.sceneLoadStage = -1704159761;
		}
	}

	/**
	 * The walk the per-tick pass starts on the npc's stance animator is the pose its model is built
	 * with; a sequence whose file has not come yet (no frames) does not start, and is read again
	 * at the next start.
	 */
	@Test
	void walkSequenceStartsOnTheNpcsPoseOnceItsFileComes() {
		DefinitionLoader7 savedLoader = AnimationState.loader;
		ClientSettings savedPreferences = ClientState.preferences;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			DefinitionLoader7 loader = new DefinitionLoader7(null, null, null, null, null);
			AnimationState.setLoader(loader);
			ObjectDefinition6 coming = new ObjectDefinition6();
			coming.rawBits = -2089287615 * 1;
			loader.definitionCache.put(coming, 1);
			NpcEntity npc = new NpcEntity(null);
			// Definition 1 has no frames yet, so the start leaves no sequence.
			npc.animationState.startLooped(1, false, true, (short) 0);
			assertEquals(-1, npc.spotAnimation.getSequenceId((byte) 0), "no frames yet");
			// The definition is replaced by one with frames, and the next start reads it again.
			loader.definitionCache.put(ActorMotionTest.sequence(1, 1000), 1);
			npc.animationState.startLooped(1, false, true, (short) 0);
			assertEquals(1, npc.spotAnimation.getSequenceId((byte) 0));
		} finally {
			AnimationState.setLoader(savedLoader);
			ClientState.preferences = savedPreferences;
		}
	}

	/** A cutscene action of the animation type is read as one: its slot, sequence and mode. */
	@Test
	void cutsceneAnimationActionReadsItsSlotSequenceAndMode() {
		RSByteBuffer buffer = new RSByteBuffer(16);
		// Type code, then slot 3 and sequence 7 as shorts and mode 2 as a byte. The extra 99 is a
		// guard byte after the action.
		buffer.writeByte(HashType.typeCode14.code * -849282295, 0);
		buffer.writeShort(3, 0);
		buffer.writeShort(7, 0);
		buffer.writeByte(2, 0);
		buffer.writeByte(99, 0);
		buffer.position = 0;
		AnimationActor action = (AnimationActor) BufferPool.readTypedComponent(buffer, (byte) 0);
		assertEquals(3, action.slot * -1877618097);
		assertEquals(7, action.sequenceId * 1514899713);
		assertEquals(2, action.mode * 346840087);
		// The reader stops after the action's fields, leaving the guard byte unread.
		assertEquals(99, buffer.readUnsignedByte(), "nothing more read");
	}
}
