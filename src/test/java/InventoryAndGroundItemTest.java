import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The server's inventories reach what scripts read; its ground items are drawn for the pick and dotted on the minimap. */
class InventoryAndGroundItemTest {
	static final int INVENTORY = 93, GET_ITEM = 649;

	@AfterEach
	void clear() {
		AppFlags.containers.clear(0);
	}

	static int[] items(int slots) {
		Object[] instructions = new Object[slots * 6];
		for (int slot = 0; slot < slots; slot++)
			System.arraycopy(new Object[] { ScriptInstructionTest.PUSH_INT, INVENTORY, ScriptInstructionTest.PUSH_INT, slot, GET_ITEM, 0 }, 0, instructions, slot * 6, 6);
		return ScriptInstructionTest.ints(ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, instructions)));
	}

	static int[] counts(int slots) {
		int[] counts = new int[slots];
		for (int slot = 0; slot < slots; slot++)
			counts[slot] = Cp1252Codec.getParamInt(INVENTORY, slot, false, (byte) 0);
		return counts;
	}

	/**
	 * A full inventory (slot counts: a byte, 255 and an int above 254; items + 1, 0 for none), then
	 * a partial one (a slot's count changed, a slot past the end added) reach the script's item
	 * instruction and the count reader; a full one starts the inventory again and leaves the
	 * interface open under the same key alone.
	 */
	@Test
	void inventoryPacketsFillTheInventoryThatScriptsRead() throws Exception {
		HashTable savedOpen = client.openInterfaces;
		client.openInterfaces = new HashTable(8);
		InterfaceNode open = new InterfaceNode(1102, 0);
		client.openInterfaces.put(open, INVENTORY);
		try {
			InterfacePacketTest.receive(IncomingPacket.SET_PLAYER_OPTIONS, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0, 0, 3)
					.bytes(128 + 5).shortBE(100 + 1).bytes(128).shortBE(0).bytes(255 + 128 & 0xff).intV1(300).shortBE(102 + 1),
					IncomingPacket.SEND_TEXT_PLAYER, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0)
					.bytes(0).shortBE(100 + 1).bytes(6).bytes(5).shortBE(104 + 1).bytes(255).intBE(1000));
			assertArrayEquals(new int[] { 100, -1, 102, -1, -1, 104, -1 }, items(7));
			assertArrayEquals(new int[] { 6, 0, 300, 0, 0, 1000, 0 }, counts(7));
			assertEquals(INVENTORY, client.changedContainers[client.changedContainerCount * 1668025377 - 1 & 0x1f]);
			assertNull(AppFlags.findSet(INVENTORY, true, 0), "the secondary inventory of that id is another one");

			InterfacePacketTest.receive(IncomingPacket.SET_PLAYER_OPTIONS, new InterfacePacketTest.Body().shortBE(INVENTORY).bytes(0, 0, 1)
					.bytes(128 + 2).shortBE(101 + 1));
			assertArrayEquals(new int[] { 101, -1, -1 }, items(3));
			assertArrayEquals(new int[] { 2, 0, 0 }, counts(3));
			assertSame(open, client.openInterfaces.get(INVENTORY));
		} finally {
			client.openInterfaces = savedOpen;
		}
	}
}
