/*
 * Puts items into interface components and checks what they show. Before each test, the shared
 * interfaces are loaded and a ModelStore is installed into three static holders. That store is
 * built from small in-memory item and mesh archives. Each test then drives one path: a script
 * instruction that sets an item and count, a sprite icon rendered from an item's mesh, or the
 * server's set-item packet giving a component a model. After each test, the previous store is put
 * back, the interfaces are restored and any toolkits are shut down.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Items in interface components: the definitions read from the items archive, the set-item
 * instruction and the text it names, the icon drawn into a sprite, and the model the server's
 * set-item packet puts on a model component.
 */
class ItemsInInterfacesTest {
	/**
	 * These are the item ids for coins and a box, the mesh id the box item uses, and the script
	 * instruction code that sets an item on a component.
	 */
	static final int COINS = 100, BOX = 102, BOX_MODEL = 3, SET_ITEM_ON = 23;

	/**
	 * The interface fixture is borrowed from InterfacePacketTest, so its load and restore calls
	 * have to bracket every test here.
	 */
	final InterfacePacketTest interfaces = new InterfacePacketTest();
	ModelStore savedStore;

	@BeforeEach
	void items() {
		interfaces.loadInterfaces();
		// The store in place before the test is kept so that restore can put it back after each
		// test.
		savedStore = ModelStoreHolder.modelStore;
		// The array is sized BOX + 1 so that index 102 fits; every id without an entry stays null.
		byte[][] items = new byte[BOX + 1][];
		items[COINS] = StandInContent.item(2, "Coins", true, 250, 0);
		items[BOX] = StandInContent.item(BOX_MODEL, "Blue box", false, 600, 2);
		// Coins use mesh 2 and the box uses mesh 3, so both meshes are needed at those indices.
		byte[][] models = new byte[BOX_MODEL + 1][];
		models[2] = StandInContent.boxMesh(24, 10, 24, 0x2ab0);
		models[BOX_MODEL] = StandInContent.boxMesh(35, 45, 35, 0xa870);
		ModelStore store = new ModelStore(null, Language.EN, true, null, DefinitionDecodeTest.archive(items), DefinitionDecodeTest.archive(models));
		// The same store goes into all three static holders, because definitions, models and item
		// config are each read through a different one.
		DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = ClientConfig.store = store;
	}

	@AfterEach
	void restore() {
		DefinitionRegistry.animationDefinitions = ModelStoreHolder.modelStore = ClientConfig.store = savedStore;
		interfaces.restore();
		new SoftwareDrawingTest().shutDownToolkits();
	}

	/** The set-item instruction puts 5 coins on a component, and the text names them from the item file. */
	@Test
	void setItemInstructionGivesTheTextItsItemNameAndCount() {
		// The interface id sits in the high 16 bits and the component index in the low bits, so
		// this names component 1 of the root interface.
		int hash = InterfacePacketTest.ROOT << 16 | 1;
		// The script pushes the item id, the count and the component hash, then runs the set-item
		// instruction on them.
		ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, 853, COINS, 853, 5, 853, hash, SET_ITEM_ON, 0));
		LocationDefinition text = InterfacePacketTest.component(hash);
		// The component's modelId field holds the item id the instruction set.
		assertEquals(COINS, text.modelId * 1019467645);
		assertEquals(5, text.countValue * -557437653);
		AnimationDefinition coins = ClientConfig.store.getDefinition(COINS, 0);
		assertEquals("Coins", coins.name);
		// Coins were written as stackable, and that flag reads back as 1.
		assertEquals(1, coins.stackable * 347457955);
		assertEquals("Take", coins.names[2]);
		assertEquals("Drop", coins.textOptions[4]);
		assertEquals(-1, coins.headModelIds(false, null)[0], "no worn model");
	}

	/** The icon is the item's model drawn into a 36x32 sprite: opaque in its middle, clear in its corners, outlined. */
	@Test
	void iconIsTheItemsModelDrawnIntoASprite() {
		CanvasRenderer renderer = CanvasRendererTest.create(64, 64);
		AbstractCanvas icon = ClientConfig.store.createSprite(renderer, BOX, 1, 1, 0xff000000, 0, null, 0);
		assertNotNull(icon);
		assertEquals(36, icon.getWidth());
		renderer.ba(1, 0xff00ff);
		icon.drawLineFast(0, 0);
		// Row 16, column 18 lies near the middle of the 36-pixel-wide icon drawn at the origin.
		assertNotEquals(0xff00ff, renderer.pixels[16 * 64 + 18] & 0xffffff, "the model in the middle");
		assertEquals(0xff00ff, renderer.pixels[0] & 0xffffff, "a clear corner");
		// The loop scans row 16 from the left past the magenta background; the first pixel that is
		// not magenta must be the outline.
		int row = 16 * 64, left = 0;
		while ((renderer.pixels[row + left] & 0xffffff) == 0xff00ff)
			left++;
		assertEquals(0x000001, renderer.pixels[row + left] & 0xffffff, "the black outline first");
	}

	/** The server's set-item packet makes a component show the item's model, built from its mesh. */
	@Test
	void setItemPacketShowsTheItemsModel() throws Exception {
		int hash = InterfacePacketTest.ROOT << 16 | 1;
		// The item id is sent with 128 added, then a little-endian short and the component hash as
		// a little-endian int.
		InterfacePacketTest.receive(IncomingPacket.SET_COMPONENT_ITEM, new InterfacePacketTest.Body().bytes(BOX + 128, 0).shortLE(0).intLE(hash));
		LocationDefinition component = InterfacePacketTest.component(hash);
		// Model kind 4 is what the packet leaves on an item component.
		assertEquals(4, component.modelKind * 1461600433);
		Model model = component.getModel(CanvasRendererTest.create(8, 8), 2048, null, null, null, ClientConfig.store, null, null, null, null, 0);
		assertNotNull(model);
		// The box mesh is 45 units tall, so a YA of -45 shows that the model was built from the
		// box's own mesh.
		assertEquals(-45, model.YA());
	}
}
