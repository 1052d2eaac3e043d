import static org.junit.jupiter.api.Assertions.*;

import java.util.zip.CRC32;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The static region packet builds the region from the map files of the squares it covers: the
 * terrain's heights and tile flags, the locations on their tiles, and the collision they make.
 */
class RegionLoadTest {
	RequestHandler savedWorld;
	ArchiveCache savedMaps;
	ClientSettings savedPreferences;
	Renderer savedToolkit;
	ArchiveCache savedConfig;

	@BeforeEach
	void save() {
		savedConfig = ScriptRunner.configArchive;
		ScriptRunner.configArchive = null; // the floor definitions are not waited for here
		savedWorld = client.world;
		savedMaps = MapData.mapArchive;
		savedPreferences = ClientState.preferences;
		savedToolkit = UrlCodec.toolkit;
	}

	@AfterEach
	void restore() {
		client.world = savedWorld;
		MapData.mapArchive = savedMaps;
		ClientState.preferences = savedPreferences;
		ConfigLoader.regionKeys = null;
		UrlCodec.toolkit = savedToolkit;
		ScriptRunner.configArchive = savedConfig;
	}

	/** An archive in memory of named groups, one file each. */
	static ArchiveCache namedArchive(String[] names, byte[][] files) {
		return namedArchive(names, files, new byte[files.length][]);
	}

	/** The same, its groups read from containers as they stand when asked for. */
	static ArchiveCache namedArchive(String[] names, byte[][] files, byte[][] containers) {
		RSByteBuffer table = new RSByteBuffer(100 + files.length * 30);
		table.writeByte(6, 0);
		table.writeInt(1, 0);
		table.writeByte(1, 0); // names
		table.writeShort(files.length, 0);
		for (int g = 0; g < files.length; g++) {
			table.writeShort(g == 0 ? 0 : 1, 0);
			containers[g] = FileStoreTest.container(0, files[g], -1);
		}
		for (String name : names)
			table.writeInt(StringUtils2.hashStringCi(name), 0);
		for (byte[] container : containers) {
			CRC32 crc = new CRC32();
			crc.update(container);
			table.writeInt((int) crc.getValue(), 0);
		}
		for (int g = 0; g < files.length; g++)
			table.writeInt(1, 0);
		for (int g = 0; g < files.length; g++)
			table.writeShort(1, 0);
		for (int g = 0; g < files.length; g++)
			table.writeShort(0, 0);
		for (int g = 0; g < files.length; g++)
			table.writeInt(0, 0);
		return DefinitionDecodeTest.inMemory(FileStoreTest.container(0, java.util.Arrays.copyOf(table.data, table.position * -463893485), -1), containers, 100);
	}

	@Test
	void staticRegionLoadsTerrainLocationsAndCollision() throws Exception {
		byte[] terrain = new byte[4 * 64 * 64 * MapFileDecoder.TILE_BYTES];
		terrain[(10 * 64 + 20) * MapFileDecoder.TILE_BYTES] = 5; // height
		terrain[(12 * 64 + 12) * MapFileDecoder.TILE_BYTES + 4] = 1; // blocked
		RSByteBuffer locs = new RSByteBuffer(64);
		locs.writeShort(2, 0);
		for (int[] loc : new int[][] { { 500, 0, 20, 21, 10, 0 }, { 501, 0, 30, 30, 0, 2 } }) {
			locs.writeInt(loc[0], 0);
			for (int i = 1; i < 6; i++)
				locs.writeByte(loc[i], 0);
		}
		MapData.mapArchive = namedArchive(new String[] { "m50_50", "l50_50" }, new byte[][] { terrain, java.util.Arrays.copyOf(locs.data, locs.position * -463893485) });
		UrlCodec.toolkit = CanvasRendererTest.create(16, 16);
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		RequestHandler world = new RequestHandler(false);
		DefinitionLoader6 loader = new DefinitionLoader6(null, null, false, null, null);
		for (int id : new int[] { 500, 501 }) {
			ObjectDefinition5 definition = new ObjectDefinition5();
			definition.typeIndex = id * 600571279;
			loader.primaryCache.put(definition, id);
		}
		world.objectLoader = loader;
		client.world = world;

		int savedIndex = client.localPlayerIndex;
		client.localPlayerIndex = 1 * 947888971;
		client.players[1] = null;
		try (LoopbackServer loopback = new LoopbackServer()) {
			// The first region after login leads with the local player's bit block (30 bits, then
			// 18 for each other slot), then the centre zone (406, 406): the region starts at zone
			// 400, tile 3200, map square 50.
			int block = (30 + 18 * 2046 + 7) / 8;
			GameConnectionTest.writeOpcode(loopback.out, 142, loopback.serverOut);
			loopback.out.write(new byte[] { (byte) (block + 4 >> 8), (byte) (block + 4) });
			loopback.out.write(new byte[block]);
			loopback.out.write(new byte[] { 1, (byte) 150, 1, (byte) 150 });
			loopback.out.flush();
			long end = System.currentTimeMillis() + 2000;
			while (world.lastRequest == null && System.currentTimeMillis() < end) {
				LinkedNode.processPendingPacket(loopback.connection, (byte) 0);
				Thread.sleep(5);
			}
		} finally {
			client.localPlayerIndex = savedIndex;
		}
		assertNotNull(PlayerSyncReader.pendingLocalPlayer);
		PlayerSyncReader.pendingLocalPlayer = null;
		assertEquals(3200, world.base.x * -858211123);
		assertEquals(-40, world.scene.tileGrids[0].getSample(10, 20));
		assertEquals(1, world.collisionData.flags[0][12][12]);
		CollisionMap collision = world.getCollisionMap(0, 0);
		assertNotEquals(0, collision.flags[12][12] & CollisionMap.FLOOR);
		assertEquals(500, world.scene.getTile(0, 20, 21).nodes.value.getId(0));
		assertEquals(CollisionMap.OBJECT, collision.flags[20][21]);
		assertEquals(CollisionMap.WALL_EAST, collision.flags[30][30]);
		assertEquals(CollisionMap.WALL_WEST, collision.flags[31][30]);
		int[] xs = new int[50];
		int[] ys = new int[50];
		assertEquals(-1, Pathfinder.findPath(17, 21, 1, ShapeFactory.setFlatShape(20, 21), collision, false, xs, ys, 0));
		assertEquals(1, Pathfinder.findPath(17, 21, 1, ShapeFactory.setFlatShape(19, 21), collision, false, xs, ys, 0));
	}

	/** A region whose map files are not yet there is built on the tick after they arrive. */
	@Test
	void regionWaitsForItsMapFiles() {
		byte[] terrain = new byte[4 * 64 * 64 * MapFileDecoder.TILE_BYTES];
		terrain[(12 * 64 + 12) * MapFileDecoder.TILE_BYTES + 4] = 1; // blocked
		byte[][] stored = new byte[2][];
		MapData.mapArchive = namedArchive(new String[] { "m50_50", "l50_50" }, new byte[][] { terrain, { 0, 0 } }, stored);
		byte[][] fetched = stored.clone();
		java.util.Arrays.fill(stored, null);
		UrlCodec.toolkit = null;
		RequestHandler world = new RequestHandler(false);
		PacketBuffer region = new PacketBuffer(4);
		region.data = new byte[] { 1, (byte) 150, 1, (byte) 150 };
		world.queueRebuild(new RegionRequest(RegionType.STATIC, region), (byte) 0);
		world.buildWaitingRegion(0);
		assertNull(world.lastRequest);
		System.arraycopy(fetched, 0, stored, 0, 2);
		world.buildWaitingRegion(0);
		assertNotNull(world.lastRequest);
		assertEquals(1, world.collisionData.flags[0][12][12]);
	}

	/**
	 * The hardware ground's shadow buffer covers all 104 tiles, its chunks of 32 tiles only the
	 * whole ones: a shadow added by the right and bottom edge, past the last chunk, lands in the buffer.
	 */
	@Test
	void shadowPastTheLastWholeChunkLandsInTheBuffer() {
		HardwareRenderer renderer = SceneEffectTimingTest.unconstructed(PrinevioRenderer.class);
		renderer.shadowShift = 7;
		BufferedTileGrid ground = SceneEffectTimingTest.unconstructed(BufferedTileGrid.class);
		ground.gridWidth = 104 * 832189435;
		ground.gridHeight = 104 * -1170027695;
		ground.tileSize = 512 * -2125013197;
		ground.tileShift = 9 * -1386371157;
		ground.tileVertexIndices = new short[104 * 104][];
		TerrainChunkGrid chunks = new TerrainChunkGrid(renderer, ground);
		chunks.createChunks();
		ByteMask shadow = new ByteMask(null, 2, 2);
		shadow.pitch = 2;
		shadow.regionHeight = 2;
		shadow.pixels[0] = 5;
		chunks.addSprite(shadow, 410, 410);
		assertEquals(5, chunks.buffer[411 * chunks.bufferWidth + 411]);
	}

	/** A built region's minimap image shows its ground's colours, 4 pixels a tile, its north at the top. */
	@Test
	void builtRegionGivesAMinimapImageOfItsGround() {
		byte[] terrain = new byte[4 * 64 * 64 * MapFileDecoder.TILE_BYTES];
		for (int tile = 0; tile < 64 * 64; tile++)
			terrain[tile * MapFileDecoder.TILE_BYTES + 1] = 1; // floor 0
		MapData.mapArchive = namedArchive(new String[] { "m50_50", "l50_50" }, new byte[][] { terrain, { 0, 0 } });
		int floors = ScreenMode.colourMode.id * -1902066431;
		byte[][][] config = new byte[floors + 1][][];
		config[floors] = new byte[][] { { 1, 0x33, 0x66, (byte) 0x99, 0 } };
		DefinitionCache5 savedFloors = EffectCacheHolder.cache;
		EffectCacheHolder.cache = new DefinitionCache5(null, null, DefinitionDecodeTest.archiveOfGroups(config));
		UrlCodec.toolkit = CanvasRendererTest.create(512, 512);
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		client.world = new RequestHandler(false);
		PacketBuffer region = new PacketBuffer(4);
		region.data = new byte[] { 1, (byte) 150, 1, (byte) 150 };
		try {
			client.world.queueRebuild(new RegionRequest(RegionType.STATIC, region), (byte) 0);
			assertTrue(ArchiveCache.renderMinimapTiles(UrlCodec.toolkit, 0, 0));
		} finally {
			EffectCacheHolder.cache = savedFloors;
		}
		// Map square 50 fills the region's tiles 0 to 63; 51, with no map files, is left black.
		int[] pixels = ((SoftwareSprite) MinimapCache.image).pixels;
		assertEquals(512, MinimapCache.image.getWidth());
		assertEquals(0xff336699, pixels[(48 + 4 * (103 - 20) + 1) * 512 + 48 + 4 * 10 + 1]);
		assertEquals(0xff000000, pixels[(48 + 4 * (103 - 80) + 1) * 512 + 48 + 4 * 80 + 1]);
	}

	/** Packet 79 puts the destination flag on the tile it names, and its 255 takes it away. */
	@Test
	void flagPacketPlacesAndClearsTheDestinationFlag() throws Exception {
		try (LoopbackServer loopback = new LoopbackServer()) {
			for (int[] tile : new int[][] { { 30, 40 }, { 255, 255 } }) {
				GameConnectionTest.writeOpcode(loopback.out, 79, loopback.serverOut);
				loopback.out.write(new byte[] { (byte) -tile[1], (byte) -tile[0] });
				loopback.out.flush();
				long end = System.currentTimeMillis() + 2000;
				while (!LinkedNode.processPendingPacket(loopback.connection, (byte) 0) && System.currentTimeMillis() < end)
					Thread.sleep(5);
				assertEquals(tile[0] == 255 ? -1 : tile[0], MinimapRenderer.compassOffsetX * 1059017589);
				assertEquals(tile[1] == 255 ? -1 : tile[1], MinimapRenderer.compassOffsetY * -819745027);
			}
		}
	}

	/** The region keys packet looks its script up in the script archive and keeps one key set a map square. */
	@Test
	void regionKeysPacketKeepsTheKeys() throws Exception {
		ArchiveCache savedScripts = DefinitionLoader4.scriptArchive;
		NetworkConnection savedConnection = client.connection;
		int savedStage = client.sceneLoadStage, savedCutscene = client.activeWindowId;
		DefinitionLoader4.scriptArchive = DefinitionDecodeTest.archive(new byte[] { 0 });
		try (LoopbackServer loopback = new LoopbackServer()) {
			client.connection = loopback.connection;
			GameConnectionTest.writeOpcode(loopback.out, 83, loopback.serverOut);
			loopback.out.write(new byte[] { 0, 22, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 1, 9 });
			loopback.out.flush();
			long end = System.currentTimeMillis() + 2000;
			while (ConfigLoader.regionKeys == null && System.currentTimeMillis() < end)
				LinkedNode.processPendingPacket(loopback.connection, (byte) 0);
			assertArrayEquals(new int[] { 1, 2, 3, 4 }, ConfigLoader.regionKeys[0]);
		} finally {
			DefinitionLoader4.scriptArchive = savedScripts;
			client.connection = savedConnection;
			client.sceneLoadStage = savedStage;
			client.activeWindowId = savedCutscene;
		}
	}

	/** A zone batch adds a loc, a ground item and a placed sound on the tiles it names in its zone. */
	@Test
	void zoneBatchAddsALocAGroundItemAndAPlacedSound() throws Exception {
		RequestHandler world = new RequestHandler(false);
		world.sizeX = 104;
		world.sizeY = 104;
		world.base = new WorldCoordinate(0, 3200, 3200);
		client.world = world;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		ClientState.preferences.offsetState2.setValue(127);
		SoundManager.resetSoundEffects();
		NetworkConnection savedConnection = client.connection;
		ObjectSpawn.objects.clear();
		// Plane 0, zone y 24 and zone x 16 (each / 8, plus 128); then a loc (kind 0: scenery, rotation 1,
		// id 500), a ground item (kind 2: item 995, 7 of it) and a sound (kind 12: sound 301, 4 tiles, once, volume 200).
		byte[] batch = { 0, 24, (byte) 128, (byte) 131, (byte) 130, 0, 2 << 4 | 3, 10 << 2 | 1, 0, 0, 1, (byte) 244,
				2, 1 << 4 | 1, 3, (byte) 227, 0, 7, 12, 4 << 4 | 5, 1, 45, 4, 1, 0, (byte) 200 };
		try (LoopbackServer loopback = new LoopbackServer()) {
			client.connection = loopback.connection;
			GameConnectionTest.writeOpcode(loopback.out, 144, loopback.serverOut);
			loopback.out.write(batch);
			loopback.out.flush();
			assertTrue(GameConnectionTest.process(loopback.connection));
			assertEquals(500, LocChangeTest.find(0, 18, 27, 2).secondaryId * 1889168267);
			SpawnEntry pile = (SpawnEntry) client.spawnMap.get(3225 << 14 | 3217);
			SpawnRecord item = (SpawnRecord) pile.spawnQueue.first((byte) 0);
			assertEquals(995, item.defId * -1705968853);
			assertEquals(7, item.extraCount * -1203956055);
			PendingEntity sound = SoundManager.soundEffects[SoundManager.soundEffectCount * 862185575 - 1];
			assertEquals(301, sound.soundId * -1224420023);
			assertEquals(20 << 16 | 29 << 8 | 4, sound.packedPosition * 1767346477);
		} finally {
			client.connection = savedConnection;
			ObjectSpawn.objects.clear();
			client.spawnMap.clear(0);
			SoundManager.resetSoundEffects();
		}
	}
}
