/*
 * Checks how projectiles, spot animations, health bars and an actor's main animation change as
 * game cycles pass. world() swaps the client's static state for a small flat region with three
 * sequences and four spot-animation definitions: the region, graphics cache, sequence loaders,
 * spot-animation tables, players and projectile list. It saves each old value so restore() can put
 * it back after every test. Projectile tests spawn through ProjectileSpawner and step time with
 * cycle(), one projectile pass per call. Spot-animation tests go through the packet reader via
 * receive() and then read the nodes it stored, while the health bar and walking tests call
 * SegmentCache and Player directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What moves in the scene as cycles pass: projectiles the server spawns (their wait, their flight
 * and their landing on the target), spot animations on tiles and on actors (their start
 * delay, frames, looping, priority and end), health bar changes over cycles, and an actor's
 * main animation when the actor steps.
 */
class SceneEffectTimingTest {
	/**
	 * Cache id of the plain definition that every spawned projectile uses as its graphic; world()
	 * puts that definition under this id.
	 */
	static final int GRAPHIC = 7;
	/**
	 * The saved fields hold each static value world() overwrites, so restore() can return the
	 * client to its state before the test.
	 */
	RequestHandler savedWorld;
	CacheLoader savedGraphics;
	int savedCycle;
	int savedTicks;
	int savedStage;
	int savedLocalIndex;
	DefinitionLoader7 savedSequences;
	DefinitionLoader7 savedDispatcher;
	CacheLoader savedSpotAnims;
	HashTable savedTileSpotAnims;

	@BeforeEach
	void world() {
		savedWorld = client.world;
		savedGraphics = CacheLoaderHolder.cacheLoader;
		savedCycle = client.gameCycle;
		savedTicks = client.pendingUpdateCount;
		// A 104 by 104 region based at absolute 3136,3136; packets in the tests name absolute
		// tiles such as 3136 + 20, which the client keys by the local tile 20.
		RequestHandler world = new RequestHandler(false);
		world.sizeX = world.sizeY = 104;
		world.base = new WorldCoordinate(0, 3136, 3136);
		world.collisionData = new CollisionData(4, 104, 104);
		world.scene = new Scene(4, 104, 104, 9, 25);
		// Every plane gets flat ground at height 0; the grid has 105 corners a side for its 104
		// tiles.
		for (int plane = 0; plane < 4; plane++)
			world.scene.heightMaps[plane] = ground(new int[105][105]);
		client.world = world;
		// Allocated without its constructor, so every field is null or zero until set; only the
		// cache is filled here.
		CacheLoader graphics = unconstructed(CacheLoader.class);
		graphics.cache = new ResourceCache(64);
		graphics.cache.put(new ModelDefinition3(), GRAPHIC);
		CacheLoaderHolder.cacheLoader = graphics;
		// Emptied so that flying() sees only the projectile the test spawns.
		client.projectiles.clear(0);
		savedStage = client.sceneLoadStage;
		client.sceneLoadStage = 2 * 295549258; // a built region, not a cutscene
		savedLocalIndex = client.localPlayerIndex;
		client.localPlayerIndex = 1 * 947888971;
		// No players exist unless a test places one.
		java.util.Arrays.fill(client.players, null);
		savedSequences = AnimationState.loader;
		savedDispatcher = ConditionTable.dispatcher;
		savedSpotAnims = SpotAnimConfig.definitions;
		savedTileSpotAnims = client.spotAnimNodes;
		// A fresh table, so tile spot animations from one test are never seen in the next.
		client.spotAnimNodes = new HashTable(64);
		DefinitionLoader7 sequences = new DefinitionLoader7(null, null, null, null, null);
		// Sequences 1, 2 and 3 have priorities 5, 3 and 7, which decide which actor spot animation
		// keeps a slot.
		sequences.definitionCache.put(sequence(1, 5), 1);
		sequences.definitionCache.put(sequence(2, 3), 2);
		sequences.definitionCache.put(sequence(3, 7), 3);
		// The same loader serves both lookups, so spot animations and actor animations resolve the
		// same three sequences.
		ScriptDraw.setActiveDispatcher(sequences, 0);
		ConditionTable.dispatcher = sequences;
		// Spot-animation definitions come from the graphics cache too: 11 loops sequence 1, 12
		// plays sequence 2, 13 plays sequence 3 and 14 plays sequence 1 once.
		SpotAnimConfig.definitions = graphics;
		graphics.cache.put(spotAnim(1, true), 11);
		graphics.cache.put(spotAnim(2, false), 12);
		graphics.cache.put(spotAnim(3, false), 13);
		graphics.cache.put(spotAnim(1, false), 14);
	}

	@AfterEach
	void restore() {
		client.world = savedWorld;
		CacheLoaderHolder.cacheLoader = savedGraphics;
		client.gameCycle = savedCycle;
		client.pendingUpdateCount = savedTicks;
		// Cleared again so a projectile still in flight when a test ends never reaches a later
		// test.
		client.projectiles.clear(0);
		client.sceneLoadStage = savedStage;
		client.localPlayerIndex = savedLocalIndex;
		java.util.Arrays.fill(client.players, null);
		ScriptDraw.setActiveDispatcher(savedSequences, 0);
		ConditionTable.dispatcher = savedDispatcher;
		SpotAnimConfig.definitions = savedSpotAnims;
		client.spotAnimNodes = savedTileSpotAnims;
	}

	/** Three frames of 2 ticks each, with the given priority; loops to the first frame up to 1000 times. */
	static ObjectDefinition6 sequence(int id, int priority) {
		// Three frames of 2 ticks give one pass of 6 ticks, the figure the tile spot-animation
		// tests count against.
		ObjectDefinition6 sequence = new ObjectDefinition6();
		sequence.rawBits = -2089287615 * id;
		sequence.frames = new int[] { 10, 11, 12 };
		sequence.frameDurations = new int[] { 2, 2, 2 };
		sequence.scaleX = 3 * -1344571367;
		sequence.translucency = 1000 * -307680775;
		sequence.contourHeight = priority * 569081849;
		return sequence;
	}

	/** A spot animation decoded from its opcodes: 2 gives its sequence, 10 makes it loop. */
	static ModelDefinition3 spotAnim(int sequence, boolean loops) {
		ModelDefinition3 definition = new ModelDefinition3();
		// Opcode 2 is followed by the sequence id as a zero high byte and a low byte, so only ids
		// up to 255 fit; the looping form puts opcode 10 before the closing 0.
		definition.readOpcodes(new RSByteBuffer(loops ? new byte[] { 2, 0, (byte) sequence, 10, 0 } : new byte[] { 2, 0, (byte) sequence, 0 }), 0);
		return definition;
	}

	/** SPOT_ANIM: a spot animation (65535 for none) put in a slot of a tile or actor, after a delay. */
	static byte[] spotAnimPacket(int id, int slot, int target, int delay) {
		// After opcode 89 come the id low byte first, the slot negated, the target's bytes in the
		// order bits 16-23, 24-31, 0-7, 8-15, the delay high byte first, and three fixed bytes;
		// for id 65535 both id bytes are 0xff.
		return new byte[] { (byte) 89, (byte) id, (byte) (id >> 8), (byte) -slot, (byte) (target >> 16), (byte) (target >> 24), (byte) target,
				(byte) (target >> 8), (byte) (delay >> 8), (byte) delay, (byte) 128, 0, (byte) 128 };
	}

	/** Hands the packets (opcode first) to the client's packet reader over a loopback socket. */
	static void receive(byte[]... packets) throws Exception {
		LoopbackServer.receive(packets);
	}

	/** An object whose constructor would bind a native library or open an archive; the fields used are set. */
	@SuppressWarnings("unchecked")
	static <T> T unconstructed(Class<T> type) {
		try {
			java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			// Unsafe.allocateInstance makes the object without running any constructor; a
			// reflective failure becomes an AssertionError so the test fails at once.
			return (T) ((sun.misc.Unsafe) field.get(null)).allocateInstance(type);
		} catch (ReflectiveOperationException exception) {
			throw new AssertionError(exception);
		}
	}

	/** A 104x104 ground of 512-unit tiles with the given corner heights (the native grid class, its natives unused). */
	static TileGrid ground(int[][] heights) {
		// Sizes and heights are set by hand; the heights array is stored as given, so passing one
		// array for every plane gives all planes the same ground.
		TileGrid grid = unconstructed(i.class);
		grid.gridWidth = 104 * 832189435;
		grid.gridHeight = 104 * -1170027695;
		grid.tileSize = 512 * -2125013197;
		grid.tileShift = 9 * -1386371157;
		grid.heights = heights;
		return grid;
	}

	/** Runs the projectile pass of one drawn cycle, one tick after the last. */
	static void cycle(int cycle) {
		// Sets the drawn cycle and one pending tick, so each call advances every projectile by one
		// tick; the tests call it with cycles rising one at a time.
		client.gameCycle = cycle * 1648501807;
		client.pendingUpdateCount = 1 * 1682353647;
		MapIconLoader.updateProjectiles(0);
	}

	static Projectile flying() {
		// The first node in forward order, or null once the list is empty; each test spawns a
		// single projectile, so it is that one.
		ProjectileNode node = (ProjectileNode) client.projectiles.nextForward((byte) 0);
		return node == null ? null : node.projectile;
	}

	@Test
	void projectileWaitsThenFliesStraightOntoItsTarget() {
		// Spawned at cycle 100, so its start and end offsets of 10 and 30 mean cycles 110 and 130.
		client.gameCycle = 100 * 1648501807;
		// from tile 10,20 to tile 30,20, 400 above the ground at the start and 200 at the end, cycles +10..+30
		ProjectileSpawner.spawnProjectile(GRAPHIC, 0, 0, -1, 400, 200, 10 * 512 + 256, 20 * 512 + 256, 30 * 512 + 256, 20 * 512 + 256, 10, 30, -1, 0, false, 0);
		Projectile projectile = flying();
		assertNotNull(projectile);
		// Before cycle 110 it stays over its start tile; height is negative y, so 400 above flat
		// ground reads as -400.
		for (int c = 100; c < 110; c++) {
			cycle(c);
			Vector3 at = projectile.getEntity().position;
			assertEquals(10 * 512 + 256, at.x, 0.01, "it waits for its start cycle");
			assertEquals(-400, at.y, 0.01);
		}
		// Through cycle 130 it stays in the list.
		for (int c = 110; c <= 130; c++) {
			cycle(c);
			assertSame(projectile, flying(), "in flight through its end cycle");
		}
		// At its end cycle it sits on the target tile's centre, 200 above the ground, within half
		// a unit.
		Vector3 at = projectile.getEntity().position;
		assertEquals(30 * 512 + 256, at.x, 0.5);
		assertEquals(20 * 512 + 256, at.z, 0.5);
		assertEquals(-200, at.y, 0.5);
		// One cycle past its end, the pass removes it.
		cycle(131);
		assertNull(flying(), "gone once past its end cycle");
	}

	/** In flight, the projectile is handed to the scene's draw, which draws its graphic's model where it flies. */
	@Test
	void flyingProjectileIsDrawnWhereItIs() {
		// The effects list is swapped for an empty one while the test draws and put back at the
		// end.
		java.util.List savedEffects = EffectManager.effects;
		EffectManager.effects = new java.util.LinkedList(); // where the effect groups of drawn models are kept
		// A centred 16 by 16 canvas renderer, so the scene draws into a small pixel array.
		CanvasRenderer renderer = CanvasRendererTest.create(16, 16);
		renderer.resetCenter();
		// The graphic's model comes from an alternate cache holding one model built from a
		// single-triangle part, under the key the renderer id gives.
		CacheLoaderHolder.cacheLoader.cacheAlt = new ResourceCache(4);
		// Links the graphic's definition back to this loader so its model lookup reaches the cache
		// filled below.
		CacheLoaderHolder.cacheLoader.get(GRAPHIC, 0).cacheLoader = CacheLoaderHolder.cacheLoader;
		CacheLoaderHolder.cacheLoader.cacheAlt.put(renderer.createModel(ModelAndTextureTest.part(0, 0, (short) 100), 0, 0, 64, 768), renderer.rendererId * 329507413 << 29);
		client.gameCycle = 100 * 1648501807;
		// Spawned at ground height from tile 10,10 to tile 10,30 over cycles 100 to 120; one pass
		// at cycle 100 puts it in flight.
		ProjectileSpawner.spawnProjectile(GRAPHIC, 0, 0, -1, 0, 0, 10 * 512 + 256, 10 * 512 + 256, 10 * 512 + 256, 30 * 512 + 256, 0, 20, -1, 0, false, 0);
		cycle(100);
		// a camera that takes 20 units around the projectile to the half view; it flies north, so its model is turned half round
		Vector3 at = flying().getEntity().position;
		// The view moves the projectile to the origin before scaling, so the scale acts around it.
		Transform2 view = new Transform2();
		view.setTranslation(-at.x, -at.y, -at.z);
		view.scale(0.05F, 0.05F, 0.05F);
		view.translate(0, 0, 0.5F);
		renderer.setTransform(view);
		client.world.scene.renderer = renderer;
		client.world.scene.draw(0, 0, 0, 0, null, null, null, null, null, null, 0, (byte) 1, 10, 30, false, true, 0, true);
		client.world.scene.finishDraw(0);
		// The draw queues one checker per drawn entity; the first holds the projectile.
		assertSame(flying(), ((ObjectCollisionChecker) client.world.scene.requestQueue.list.get(0)).actor);
		// Index 9 * 16 + 7 is row 9, column 7, inside that triangle; a zero there would mean
		// nothing was drawn.
		assertNotEquals(0, renderer.pixels[9 * 16 + 7], "the triangle (8,8) (4,8) (8,12) is drawn");
		EffectManager.effects = savedEffects;
		new SoftwareDrawingTest().shutDownToolkits();
	}

	/**
	 * An arcing projectile (angle 32, i.e. 45 degrees) from player 4 to player 5 over sloping
	 * ground: it starts where its source stands, climbs above the straight line, follows its
	 * target while that walks and lands on it, the end height above the ground there.
	 */
	@Test
	void arcingProjectileFollowsItsTargetAndLandsOnIt() {
		// Negative y is up, so the ground stands at -480 under tile 12 and at -1200 under tile 30.
		int[][] heights = new int[105][105];
		for (int x = 0; x < 105; x++)
			for (int z = 0; z < 105; z++)
				heights[x][z] = -40 * x; // rising eastwards by 40 a tile
		for (int plane = 0; plane < 4; plane++)
			client.world.scene.heightMaps[plane] = ground(heights);
		Player source = new Player(client.world.scene);
		Player target = new Player(client.world.scene);
		client.players[4] = source;
		client.players[5] = target;
		// The source stands on tile 12 while the spawn names tile 10; the check at cycle 100 shows
		// the flight starts from the player, not from the spawn point.
		source.moveTo(12 * 512, 0, 20 * 512);
		target.moveTo(30 * 512, 0, 20 * 512);
		client.gameCycle = 100 * 1648501807;
		ProjectileSpawner.spawnProjectile(GRAPHIC, -6, -5, -1, 400, 200, 10 * 512, 20 * 512, 30 * 512, 20 * 512, 0, 20, 32, 0, false, 0);
		Projectile projectile = flying();
		// Largest number of units by which the projectile rises above the straight line from start
		// to end.
		double highest = 0;
		for (int c = 100; c <= 120; c++) {
			if (c == 100)
				cycle(c);
			else {
				if (c <= 110)
					target.moveTo(30 * 512, 0, (20 + (c - 100) / 5f) * 512); // two tiles north, done by cycle 110
				cycle(c);
			}
			Vector3 at = projectile.getEntity().position;
			if (c == 100)
				assertEquals(12 * 512, at.x, 600, "the first step starts from the source player");
			// Height of the straight line at the projectile's x, from -880 over the source (ground
			// -480 less 400) to -1400 over the target (ground -1200 less 200); half way, at x = 21
			// * 512, it is -880 + 0.5 * -520 = -1140.
			double straight = -400 - 40 * 12 + (at.x - 12 * 512) / (18 * 512) * (-200 - 40 * 30 + 400 + 40 * 12);
			// Positive when the projectile is above the line, since above means a more negative y.
			highest = Math.max(highest, straight - at.y);
		}
		assertTrue(highest > 1000, "an arc of 45 degrees climbs well above the straight line");
		Vector3 at = projectile.getEntity().position;
		// It ends on the target's last tile, 30,22, at ground -1200 less the end height 200.
		assertEquals(30 * 512, at.x, 1);
		assertEquals(22 * 512, at.z, 1, "it followed its target north");
		assertEquals(-40 * 30 - 200, at.y, 1, "the end height is above the ground under the target");
		// One cycle after its end it is gone.
		cycle(121);
		assertNull(flying());
	}

	/**
	 * On a tile, a spot animation waits its delay and then plays its sequence once, or for good
	 * when its definition loops (opcode 10); 65535 clears the tile.
	 */
	@Test
	void tileSpotAnimationsWaitPlayOrLoopAndClear() throws Exception {
		// Bit 30 marks a tile target, with absolute x from bit 14 up and absolute y below it; the
		// node is then found under the local key 20,30.
		int tile = 1 << 30 | (3136 + 20) << 14 | 3136 + 30;
		int key = 20 << 16 | 30;
		// Spot animation 14 plays sequence 1 once, after a delay of 4.
		receive(spotAnimPacket(14, 0, tile, 4));
		SpotAnimEntity once = ((SpotAnimNode) client.spotAnimNodes.get(key)).entity;
		// Ten ticks cover the delay of 4 and the 6 frame ticks yet leave it not done; one more
		// tick finishes it.
		once.seekSequence(4 + 6, (short) 0);
		assertFalse(once.isSequenceDone(0), "the delay comes before the 6 ticks of frames");
		once.seekSequence(1, (short) 0);
		assertTrue(once.isSequenceDone(0));

		// Id 65535 removes the tile's node.
		receive(spotAnimPacket(65535, 0, tile, 0));
		assertNull(client.spotAnimNodes.get(key));

		// Spot animation 11 loops sequence 1.
		receive(spotAnimPacket(11, 0, tile, 4));
		SpotAnimEntity looping = ((SpotAnimNode) client.spotAnimNodes.get(key)).entity;
		// Twenty seeks of 10 ticks make 200 ticks, many passes of its 6-tick sequence.
		for (int i = 0; i < 20; i++)
			looping.seekSequence(10, (short) 0);
		assertFalse(looping.isSequenceDone(0), "a looping spot animation plays on");
	}

	/**
	 * Each frame the spot animations on tiles advance by the ticks since the last one and are
	 * handed to the scene; the one whose sequence is done is dropped from its tile.
	 */
	@Test
	void tileSpotAnimationIsDrawnEachFrameUntilItsSequenceIsDone() throws Exception {
		int key = 20 << 16 | 30;
		// No delay this time, so all 6 ticks are frames.
		receive(spotAnimPacket(14, 0, 1 << 30 | (3136 + 20) << 14 | 3136 + 30, 0));
		SpotAnimEntity graphic = ((SpotAnimNode) client.spotAnimNodes.get(key)).entity;
		// Five ticks since the last frame: 5 of 6 played, so it is handed to the scene and not yet
		// done.
		client.pendingUpdateCount = 5 * 1682353647;
		MapIconLoader.updateSpotAnims(0);
		assertTrue(client.world.scene.frameEntities.contains(graphic), "drawn while it plays");
		assertFalse(graphic.isSequenceDone(0));
		// Ends this frame's draw before the next update.
		client.world.scene.finishDraw(0);
		// Two more ticks make 7, past the 6 of the sequence, so the update drops the node and does
		// not hand it to the scene.
		client.pendingUpdateCount = 2 * 1682353647;
		MapIconLoader.updateSpotAnims(0);
		assertNull(client.spotAnimNodes.get(key), "dropped once its 6 ticks have played");
		assertFalse(client.world.scene.frameEntities.contains(graphic));
	}

	/**
	 * On a player, a new spot animation takes the slot only if its sequence's priority is not
	 * lower; 65535 clears the slot; the one that takes it waits its delay before its frames.
	 */
	@Test
	void actorSpotAnimationsKeepPriorityAndTheirDelay() throws Exception {
		Player player = new Player(client.world.scene);
		client.players[5] = player;
		// Bit 28 with index 5 targets player 5, placed above.
		int target = 1 << 28 | 5;
		// All three go to slot 2: 13 (priority 7) first, then 12 (priority 3) and 11 (priority 5),
		// both lower and so refused.
		receive(spotAnimPacket(13, 2, target, 0), spotAnimPacket(12, 2, target, 0), spotAnimPacket(11, 2, target, 0));
		assertEquals(13, player.spotAnims[2].id * -191538555, "priority 7 is kept over 3 and 5");
		// 65535 leaves the slot with id -1.
		receive(spotAnimPacket(65535, 2, target, 0));
		assertEquals(-1, player.spotAnims[2].id * -191538555);

		// 12 takes the empty slot with delay 3, then 13 with priority 7 replaces it and brings its
		// own delay of 5.
		receive(spotAnimPacket(12, 2, target, 3), spotAnimPacket(13, 2, target, 5));
		ActiveSpotAnim slot = player.spotAnims[2];
		assertEquals(13, slot.id * -191538555, "priority 7 replaces 3");
		assertEquals(5, slot.animator.getDelayCount(), "the packet's delay comes before the frames");
	}

	static int start(Segment segment) {
		// Null maps to -1 so the asserts can compare a missing segment as a number.
		return segment == null ? -1 : segment.rangeStart * 1150840723;
	}

	/**
	 * A health bar keeps its changes in start order: the one shown at a cycle is the latest
	 * started, until its change and then its fade (10 cycles here) are over; at most four are
	 * kept, the earliest dropped first, and one with the same start is updated in place.
	 */
	@Test
	void healthBarShowsEachChangeInTurnUntilItFades() {
		TerrainConfig savedConfig = ColourUtils.terrainConfig;
		ColourUtils.terrainConfig = unconstructed(TerrainConfig.class);
		ColourUtils.terrainConfig.cullDistance = 4 * 697396843;
		try {
			ModelSetDefinition definition = new ModelSetDefinition();
			definition.dataValue = 10 * 1416751481;
			SegmentCache bar = new SegmentCache(definition);
			bar.addSegment(100, 255, 128, 20, 0); // full to half over cycles 100..120
			bar.addSegment(150, 128, 0, 10, 0);
			assertNull(bar.getSegmentNear(90, 0), "nothing has started");
			// The first change runs from 100 to 120 and fades for 10 more, so it shows from 100
			// through 129.
			assertEquals(100, start(bar.getSegmentNear(110, 0)));
			assertEquals(100, start(bar.getSegmentNear(129, 0)), "shown through its fade");
			assertNull(bar.getSegmentNear(130, 0));
			// The change starting at 150 is still kept.
			assertFalse(bar.hasNoSegments((byte) 0), "the later change waits its turn");
			Segment next = bar.getSegmentNear(155, 0);
			assertEquals(150, start(next));
			assertEquals(128, next.rangeLow * -1525199695);
			assertEquals(0, next.rangeHigh * -1929323047);

			// Five starts added out of order are kept sorted; with room for four, the earliest,
			// 200, is dropped.
			for (int cycle : new int[] { 200, 230, 210, 240, 220 })
				bar.addSegment(cycle, 100, 50, 5, 0);
			// Same start as a kept change, so that change now ends at 20 instead of a new one
			// being added.
			bar.addSegment(230, 100, 20, 5, 0);
			assertEquals(-1, start(bar.getSegmentNear(205, 0)), "the earliest of five was dropped");
			assertEquals(210, start(bar.getSegmentNear(215, 0)));
			assertEquals(220, start(bar.getSegmentNear(225, 0)));
			Segment updated = bar.getSegmentNear(232, 0);
			assertEquals(230, start(updated));
			assertEquals(20, updated.rangeHigh * -1929323047);
			// The change at 240 shows until 240 + 5 + 10 = 255, so at 255 nothing is left.
			assertEquals(240, start(bar.getSegmentNear(250, 0)));
			assertNull(bar.getSegmentNear(255, 0));
			assertTrue(bar.hasNoSegments((byte) 0), "a bar with nothing left is dropped by the draw");
		} finally {
			ColourUtils.terrainConfig = savedConfig;
		}
	}

	/** A sequence decoded as the loader does it: one frame of 5 ticks, and opcode 10 (its walk behaviour) when given. */
	static ObjectDefinition6 decodedSequence(int id, int walkBehaviour) {
		ObjectDefinition6 sequence = new ObjectDefinition6();
		sequence.rawBits = -2089287615 * id;
		// The frame bytes come first; the three extra bytes hold opcode 10 and its value, or stay
		// zero when no walk behaviour is asked for.
		byte[] frames = { 1, 0, 1, 0, 5, 0, 10, 0, 0 };
		byte[] data = new byte[frames.length + 3];
		System.arraycopy(frames, 0, data, 0, frames.length);
		if (walkBehaviour >= 0) {
			data[frames.length] = 10;
			data[frames.length + 1] = (byte) walkBehaviour;
		}
		sequence.readAllOpcodes(new RSByteBuffer(data), 0);
		// Defaults are filled in only after all opcodes are read.
		sequence.fixDefaults(0);
		return sequence;
	}

	/**
	 * A step the server sends stops the player's main animation when its sequence says walking
	 * cancels it (opcode 10 value 1); other sequences play on under the step.
	 */
	@Test
	void aStepStopsOnlyTheAnimationsThatWalkingCancels() {
		DefinitionLoader7 sequences = ConditionTable.dispatcher;
		sequences.definitionCache.put(decodedSequence(20, 1), 20);
		sequences.definitionCache.put(decodedSequence(21, 0), 21);
		sequences.definitionCache.put(decodedSequence(22, -1), 22);
		Player player = new Player(client.world.scene);
		// The player starts on tile 50,50 with an empty path.
		player.resetPath(50, 50, (byte) 0);
		player.animation.startSequence(20, (byte) 0);
		// A run step one tile east, as the server sends it.
		player.handleClickTileA(51, 50, ByteSentinels.RUN.value, (byte) 0);
		assertFalse(player.animation.hasSequence(0), "walking cancels sequence 20");
		// Neither value 0 nor a missing opcode 10 stops the sequence; each pass steps one tile
		// further east.
		for (int id : new int[] { 21, 22 }) {
			player.animation.startSequence(id, (byte) 0);
			player.handleClickTileA(52, 50, ByteSentinels.RUN.value, (byte) 0);
			assertEquals(id, player.animation.getSequenceId((byte) 0), "sequence " + id + " plays on under the step");
		}
	}
}
