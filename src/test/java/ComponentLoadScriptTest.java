import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A component's load script, run when the server opens its interface. */
class ComponentLoadScriptTest {
	static final int SCRIPT = 65001;

	final InterfacePacketTest interfaces = new InterfacePacketTest();

	@BeforeEach
	void loadInterfaces() {
		interfaces.loadInterfaces();
	}

	@AfterEach
	void restore() {
		ScriptLoader.scriptCache.removeByKey(SCRIPT);
		ScriptLoader.scriptCache.removeByKey(SCRIPT + 1);
		client.clientEntries.clear();
		InterfaceManager.mouseOverComponent = null;
		interfaces.restore();
	}

	@Test
	void openingASubInterfaceRunsItsComponentsLoadScriptsAndAClickRunsItsClickScript() throws Exception {
		int child = InterfacePacketTest.SUB << 16 | 1;
		for (String text : new String[] { "Opened", "Clicked" })
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null,
					InterfacePacketTest.PUSH_STRING, text, InterfacePacketTest.PUSH_INT, child, InterfacePacketTest.SET_TEXT, 0), text.equals("Opened") ? SCRIPT : SCRIPT + 1);
		InterfacePacketTest.component(child).loadScriptArgs = new Object[] { SCRIPT };
		InterfacePacketTest.component(child).clickHandler = new Object[] { SCRIPT + 1 };
		InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
		assertNotEquals("Opened", InterfacePacketTest.component(child).text, "a sub-interface not yet open runs nothing");
		InterfacePacketTest.receive(IncomingPacket.OPEN_INTERFACE, new InterfacePacketTest.Body().intBE(InterfacePacketTest.ROOT << 16)
				.intBE(0).intLE(0).intLE(0).bytes(128).shortLE(InterfacePacketTest.SUB).intV2(0));
		assertEquals("Opened", InterfacePacketTest.component(child).text);

		// A left press beside the 100x50 graphic at (10, 20) inside the sub-interface runs nothing; one on it runs its click script.
		client.clientEntries.addLast(new PointerEvent(0, 5, 25, 0L, 1, false), (byte) 0);
		InterfaceManager.processInput(0);
		assertEquals("Opened", InterfacePacketTest.component(child).text);
		client.clientEntries.addLast(new PointerEvent(0, 15, 25, 0L, 1, false), (byte) 0);
		InterfaceManager.processInput(0);
		assertEquals("Clicked", InterfacePacketTest.component(child).text);
	}
}
