/*
 * Builds interface components by writing their file bytes and running decodeFromBuffer on them, so
 * the test goes through the real decoder and not through field setters. It then lays them out with
 * updateComponents and checks the sizes and positions the width, height, x and y modes give. Last,
 * it runs the set-position script op, which places the child again within its parent's visible
 * size.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Components decoded from their file bytes, laid out by ObjectDefinition.updateComponents, then moved by script. */
class InterfaceLayoutTest {
	/**
	 * One component file (version 0) in the order decodeFromBuffer reads it: type, content type,
	 * x, y (little-endian), width, height, the four modes (width, height, x, y), parent, flags,
	 * the type block, then the empty tail.
	 */
	static LocationDefinition component(int id, int type, int parent, int x, int y, int width, int height,
			int widthMode, int heightMode, int xMode, int yMode, int scrollWidth) {
		// 200 bytes is more than one component of either type needs; the copy at the end trims it
		// to what was written.
		RSByteBuffer buffer = new RSByteBuffer(200);
		buffer.writeByte(0, 0);
		buffer.writeByte(type, 0);
		buffer.writeShort(0, 0);
		for (int value : new int[] { x, y })
			buffer.writeShort(value >> 8 | (value & 0xff) << 8, 0);
		buffer.writeShort(width, 0);
		buffer.writeShort(height, 0);
		for (int mode : new int[] { widthMode, heightMode, xMode, yMode })
			buffer.writeByte(mode, 0);
		buffer.writeShort(parent, 0);
		buffer.writeByte(0, 0);
		if (type == 0) {
			// The layer block's scroll width is the width its children are laid out in, not the
			// layer's own width.
			buffer.writeShort(scrollWidth, 0);
			buffer.writeShort(0, 0);
		} else { // type 3 block: colour, filled, alpha
			buffer.writeByte(0, 0);
			buffer.writeByte(1, 0);
			buffer.writeByte(0, 0);
		}
		buffer.writeByte(0, 0); // shape type
		buffer.writeByte(0, 0); // no slot entries
		buffer.writeString("", 0);
		buffer.writeByte(0, 0); // no options, no params
		buffer.writeString("", 0);
		for (int i = 0; i < 3; i++)
			buffer.writeByte(0, 0);
		buffer.writeString("", 0);
		buffer.writeShort(65535, 0);
		// 2 param counts, 21 handler arrays and 5 int arrays, each written as an empty count of 0.
		for (int i = 0; i < 2 + 21 + 5; i++) // param counts, handler arrays, int arrays
			buffer.writeByte(0, 0);
		LocationDefinition component = new LocationDefinition();
		component.id = -1883944819 * id;
		// The decoder gets only the written bytes, so reading past the tail would run out of data.
		component.decodeFromBuffer(new RSByteBuffer(java.util.Arrays.copyOf(buffer.data, buffer.position * -463893485)), 0);
		return component;
	}

	@Test
	void decodedComponentsAreSizedAndPlacedInTheirParent() {
		client.openInterfaces = new HashTable(8);
		// A component id keeps the interface group in the high 16 bits and the component index in
		// the low 16.
		int group = 7 << 16;
		// A 300x200 container at (10, 20) whose children are laid out in a scroll area 600 wide.
		LocationDefinition root = component(group, 0, 65535, 10, 20, 300, 200, 0, 0, 0, 0, 600);
		// Parent width minus 100, half the parent height; centred plus 10, 20 up from the bottom.
		LocationDefinition child = component(group | 1, 3, 0, 10, 20, 100, 8192, 1, 2, 1, 2, 0);
		LocationDefinition[] components = { root, child };
		// Laid out in a 765 × 503 area; the root's modes are all 0, so it keeps its own size and
		// position.
		ObjectDefinition.updateComponents(components, -1, 765, 503, false, 0);
		assertEquals(300, root.width * -712446247);
		assertEquals(200, root.height * -1603618007);
		assertEquals(10, root.x * 349881887);
		assertEquals(20, root.y * -821487411);
		// Width mode 1 takes the parent's scroll width 600, minus 100, which is 500. Height mode 2
		// reads 8192 out of 16384 as half of 200, which is 100.
		assertEquals(500, child.width * -712446247);
		assertEquals(100, child.height * -1603618007);
		// Centred in 600 is (600 − 500) / 2 = 50, plus 10 gives 60. From the bottom it is 200 −
		// 100 − 20 = 80.
		assertEquals(60, child.x * 349881887);
		assertEquals(80, child.y * -821487411);
		// The drawer reads the decoded block: a filled rectangle, no item or overlay in place of the content.
		assertTrue(child.alphaBlend);
		assertEquals(-1, child.modelId * 1019467645);
		assertEquals(-1, child.overlayId * -218332089);
		assertEquals(-1, child.materialId * 858464157);

		// The set-position op (x, y, x mode, y mode) places the child again inside its parent.
		ScriptStack stack = new ScriptStack();
		// The stack holds x 7, y 9, x mode 2 and y mode 0, in the order the op pops them.
		int[] args = { 7, 9, 2, 0 };
		System.arraycopy(args, 0, stack.intStack, 0, 4);
		stack.intStackPointer = 4 * 1623393779;
		VarBitCache.setComponentBounds(child, new WidgetEntries(true, components), stack, (byte) 0);
		// The op lays the child out again against the parent's visible width 300, so mode 1 gives
		// 300 − 100 = 200, not 500.
		assertEquals(200, child.width * -712446247);
		// X mode 2 measures from the right edge: 300 − 200 − 7 = 93.
		assertEquals(300 - 200 - 7, child.x * 349881887);
		assertEquals(9, child.y * -821487411);
	}
}
