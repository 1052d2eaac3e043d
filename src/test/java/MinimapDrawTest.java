/*
 * Draws the minimap component into a 60 × 60 software canvas and checks single pixels. setUp
 * builds a game world through PlayerNpcUpdateTest, and tearDown restores it and shuts the toolkits
 * down. The test swaps in solid one-colour sprites, a cached npc definition, a range table for the
 * component and a minimap image. It then runs a real npc update and draws. Each static it touches
 * is saved first and put back in finally, including unlinking the npc the update added.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The minimap component as the interface draw shows it: the ground, the npcs of the update, the hint arrow's marker and the ground item piles. */
class MinimapDrawTest {
	final PlayerNpcUpdateTest world = new PlayerNpcUpdateTest();

	@BeforeEach
	void setUp() {
		world.world();
	}

	@AfterEach
	void tearDown() {
		world.restore();
		new SoftwareDrawingTest().shutDownToolkits();
	}

	static AbstractCanvas square(CanvasRenderer renderer, int size, int colour) {
		int[] pixels = new int[size * size];
		Arrays.fill(pixels, colour);
		// A solid sprite, so every pixel it covers shows exactly its one colour.
		return renderer.createSprite(pixels, 0, size, size, size, 0);
	}

	/**
	 * An npc that the update adds two tiles east of the local player is drawn as map dot 1, two
	 * tiles (8 pixels) right of the minimap's middle; the hint arrow on it puts marker 0 with its
	 * bottom edge on the same point; a ground item pile gets map dot 0.
	 */
	@Test
	void npcOfTheUpdateGetsItsDotAndTheHintArrowsMarker() {
		PlayerNpcUpdateTest.initLocal(0, 0);
		ObjectDefinitionLoader savedNpcs = NpcConfig.definitions;
		NetworkConnection savedConnection = client.connection;
		ClientSettings savedPreferences = ClientState.preferences;
		AbstractCanvas savedImage = MinimapCache.image;
		AbstractCanvas[] savedDots = MarkerSprites.markerSprites, savedMarkers = IconSprites.markerIcons, savedFlags = TintedSprites.tintedIcons;
		int savedTracked = client.trackedCount, savedCycle = client.gameCycle, savedPlane = MinimapRenderer.planeIndex;
		float savedYaw = client.cameraYaw;
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		NpcConfig.definitions = new ObjectDefinitionLoader(null, null, false, null, null);
		// Definition 5 is cached so the npc the update adds can resolve it with no archive.
		NpcConfig.definitions.definitionCache.put(new ObjectDefinition4(), 5);
		client.connection = new NetworkConnection();
		client.trackedCount = 0;
		client.gameCycle = 0; // the marker shows in the first 10 cycles of every 20
		client.cameraYaw = 0;
		// A 60-wide canvas with the 40 × 40 component drawn at 10, 10 puts the minimap's middle at
		// 10 + 20 = 30 on both axes.
		CanvasRenderer renderer = CanvasRendererTest.create(60, 60);
		MinimapCache.image = square(renderer, 512, 0xff336633);
		MarkerSprites.markerSprites = new AbstractCanvas[] { square(renderer, 4, 0xffff0000), square(renderer, 4, 0xffffff00) };
		IconSprites.markerIcons = new AbstractCanvas[] { square(renderer, 2, 0xff00ffff) };
		TintedSprites.tintedIcons = new AbstractCanvas[] { square(renderer, 1, 0xffff0000), square(renderer, 1, 0xffff0000) };
		LocationDefinition location = new LocationDefinition();
		location.width = 40 * -536694423;
		location.height = 40 * -1330245351;
		int[] starts = new int[40], lengths = new int[40];
		// Every row starts at 0 and spans all 40 pixels, so the whole component area can be drawn.
		Arrays.fill(lengths, 40);
		// Packs the component's id into the high 32 bits and its hash into the low 32, the key the
		// table is stored under.
		long key = (long) (1348581957 * location.id) << 32 | location.hash * 471193083 & 0xffffffffL;
		LocationDefinition.rangeCache.put(new IntRangeTable(40, 40, lengths, starts, renderer.createOpHelper(40, 40, starts, lengths), location.spriteId * -723729367), key);
		try {
			PlayerNpcUpdateTest.Bits add = new PlayerNpcUpdateTest.Bits().put(0, 8);
			// Adds npc 7, the index the hint icon targets below, two tiles east, using the
			// definition 5 cached above. END_OF_ADDS closes the list.
			add.put(7, 15).put(2, 5).put(0, 5).put(0, 3).put(0, 1).put(1, 1).put(5, 15).put(NpcSync.END_OF_ADDS, 15);
			PlayerNpcUpdateTest.npcUpdate(add);
			HintIcon hint = new HintIcon();
			hint.type = 1 * 961946549;
			// Points the hint arrow at npc 7, the one the update just added.
			hint.targetIndex = 7 * -590708675;
			client.hintIcons[0] = hint;
			SpawnEntry pile = new SpawnEntry();
			client.spawnMap.put(pile, 3200 << 14 | 3198);
			MinimapRenderer.planeIndex = 0; // the plane the minimap image was built for

			HorizontalAlignment.drawMinimap(renderer, location, 10, 10, (byte) 0);
			// The middle is 30,30; the dot covers 36..39 x 28..31, the marker 37..38 x 28..29.
			assertEquals(0xffff00, renderer.pixels[31 * 60 + 36] & 0xffffff, "the npc's dot");
			assertEquals(0x00ffff, renderer.pixels[28 * 60 + 37] & 0xffffff, "the hint arrow's marker");
			assertEquals(0x336633, renderer.pixels[31 * 60 + 42] & 0xffffff, "the ground beside them");
			// Column 20 is 10 pixels left of the middle, inside the pile's dot two tiles (8
			// pixels) west.
			assertEquals(0xff0000, renderer.pixels[31 * 60 + 20] & 0xffffff, "map dot 0 of the ground item pile two tiles west");
		} finally {
			client.hintIcons[0] = null;
			client.spawnMap.clear(0);
			MinimapRenderer.planeIndex = savedPlane;
			// The update linked npc 7 into the shared table, so it is unlinked here for later
			// tests.
			ObjectNode node = (ObjectNode) client.npcTable.get(7);
			if (node != null)
				node.unlink(0);
			NpcConfig.definitions = savedNpcs;
			client.connection = savedConnection;
			ClientState.preferences = savedPreferences;
			MinimapCache.image = savedImage;
			MarkerSprites.markerSprites = savedDots;
			IconSprites.markerIcons = savedMarkers;
			TintedSprites.tintedIcons = savedFlags;
			client.trackedCount = savedTracked;
			client.gameCycle = savedCycle;
			client.cameraYaw = savedYaw;
		}
	}
}
