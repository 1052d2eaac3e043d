/*
 * Checks that values the server sends land in the fields the drawing and the menu read. These are
 * an event grant read back by getWidgetSettings, a keyed root replacing the old one, model angles
 * decoded by LocationDefinition, and player options and the map name. Interfaces are loaded from
 * InterfacePacketTest before each test and restored after it.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Component properties the server sets, read where the drawing and the menu read them; player options and the map name. */
class ComponentPropertiesTest {
	InterfacePacketTest interfaces = new InterfacePacketTest();

	@BeforeEach
	void load() {
		interfaces.loadInterfaces();
	}

	@AfterEach
	void restore() {
		interfaces.restore();
	}

	/** A granted option is found by the component's own key (its slot hash -1), and a root sent with keys replaces the old root. */
	@Test
	void eventGrantAllowsTheOptionAndTheKeyedRootReplacesTheRoot() throws Exception {
		int hash = InterfacePacketTest.ROOT << 16 | 1;
		LocationDefinition child = InterfacePacketTest.component(hash);
		assertFalse(client.getWidgetSettings(child).hasOption(0, (short) 0));
		// The mask 1 << 1 is the bit for option 0, so hasOption(0) turns true once the grant is
		// stored under the component's key.
		InterfacePacketTest.receive(IncomingPacket.SET_HOVER_EVENTS, new InterfacePacketTest.Body().intV1(hash).intBE(1 << 1).shortBE(65535).bytes(0xff, 0xff + 128 & 0xff));
		assertTrue(client.getWidgetSettings(child).hasOption(0, (short) 0));

		// zone x, zone y, level (the keys 2, 1, 3), no minimap reset, the id LE, key 0 in V2 order
		InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.SUB),
				IncomingPacket.FLOOR_EFFECT_SETTINGS_REMAPPED, new InterfacePacketTest.Body().intBE(0).intBE(0).intBE(0).bytes(128).shortLE(InterfacePacketTest.ROOT).intV2(0));
		assertEquals(InterfacePacketTest.ROOT, client.rootInterfaceId * 388111525);
		assertFalse(Language.loaded[InterfacePacketTest.SUB], "the old root is let go");
	}

	/** The model layout with angles fills the yaw, pitch, roll and depth the drawing reads. */
	@Test
	void decodedModelAnglesReachTheDrawnFields() {
		// The body carries 90, then 300, 200 and 100, and -1, which the asserts read as depth,
		// yaw, pitch, roll and animation id.
		InterfacePacketTest.Body body = new InterfacePacketTest.Body().bytes(3, 6).shortBE(0).shortLE(0).shortLE(0).shortBE(50).shortBE(50)
				.intBE(0).shortBE(65535).bytes(0).intBE(7).bytes(2).shortLE(0).shortLE(0).shortLE(90).shortBE(300).shortBE(200).shortBE(100).shortBE(700).intBE(-1)
				.bytes(0, 0, 0, 0, 0, 0, 0, 0, 0).shortBE(65535).bytes(0, 0);
		// The trailing zero bytes fill the fields decoded after the angles.
		for (int i = 0; i < 26; i++)
			body.bytes(0);
		LocationDefinition model = new LocationDefinition();
		model.decodeFromBuffer(new RSByteBuffer(body.toByteArray()), 0);
		assertEquals(300, model.yaw * -942590343);
		assertEquals(200, model.pitch * -366476843);
		assertEquals(100, model.rollAngle * 1764419109);
		assertEquals(90, model.depth * 1149030761);
		assertEquals(-1, model.animationId * -1075258787);
	}

	/** Player options fill the slots the menu lists with the action each sends; the map name becomes the walk option. */
	@Test
	void playerOptionsAndMapNameReachTheMenu() throws Exception {
		String savedLabel = HashType.label;
		try {
			// The asserts show what is stored for slot 1: the text, order 45, the priority flag,
			// and -1 as slot id from the 65535 sent.
			InterfacePacketTest.receive(IncomingPacket.RUN_CLIENT_SCRIPT_WORLD, new InterfacePacketTest.Body().shortBE(65535).string("Trade with").bytes(128, 128 + 2),
					IncomingPacket.CLIENTMAPNAME, new InterfacePacketTest.Body().string("Walk to the well").shortBE(65535));
			assertEquals("Trade with", client.menuOptions[1]);
			assertEquals(45, client.menuOrder[1]);
			assertTrue(client.menuPriorityFlags[1]);
			assertEquals(-1, client.menuSlotIds[1]);
			assertEquals("Walk to the well", HashType.label);
		} finally {
			// The option slot and the label are static, so they are cleared or put back for later
			// tests.
			client.menuOptions[1] = null;
			HashType.label = savedLabel;
		}
	}
}
