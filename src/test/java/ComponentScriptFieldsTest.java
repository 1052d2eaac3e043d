/*
 * Runs scripts built with ScriptInstructionTest against child 1 of the test root, then reads the
 * fields they set through the factors the drawing uses. ItemsInInterfacesTest loads the items and
 * interfaces before each test and restores them after it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Script instructions that set a component's fields by its id, read back with the factors the
 * drawing reads them with.
 */
class ComponentScriptFieldsTest {
	static final int SET_MATERIAL_SCALE = 180, SET_MODEL_TRANSFORM = 824;

	final ItemsInInterfacesTest items = new ItemsInInterfacesTest();

	@BeforeEach
	void load() {
		items.items();
	}

	@AfterEach
	void restore() {
		items.restore();
	}

	/** An item's zoom (600) put on a 100-wide component with no original width is scaled to its base width: 600 * 32 / 100. */
	@Test
	void setItemScalesTheZoomToTheBaseWidth() {
		int hash = InterfacePacketTest.ROOT << 16 | 1;
		ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, 853, ItemsInInterfacesTest.BOX, 853, 1, 853, hash, ItemsInInterfacesTest.SET_ITEM_ON, 0));
		LocationDefinition component = InterfacePacketTest.component(hash);
		assertEquals(100, component.xBase * -533006271);
		// 600 * 32 / 100 = 192, the item's zoom over the component's base width of 100.
		assertEquals(192, component.scale * 687703943, "zoom over the base width");
	}

	/** The transform a model component applies and the scale a material is drawn at reach the fields the drawing reads. */
	@Test
	void transformAndMaterialScaleReachTheDrawnFields() {
		int hash = InterfacePacketTest.ROOT << 16 | 1;
		ScriptInstructionTest.run(ScriptInstructionTest.script(0, null,
				853, 5, 853, -6, 853, 7, 853, 2, 853, hash, SET_MODEL_TRANSFORM, 0,
				853, 3, 853, 4, 853, hash, SET_MATERIAL_SCALE, 0));
		LocationDefinition component = InterfacePacketTest.component(hash);
		// The transform fields are read back as bytes, so the negative -6 comes through as a
		// signed value.
		assertEquals(5, (byte) (1363684709 * component.transformX));
		assertEquals(-6, (byte) (1652700481 * component.transformY));
		assertEquals(7, (byte) (424438383 * component.transformZ));
		assertEquals(2, -1015118099 * component.transformFlags);
		assertEquals(3, 1645557027 * component.texScaleX);
		assertEquals(4, 402978733 * component.texScaleY);
	}
}
