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
		interfaces.restore();
	}

	@Test
	void openingASubInterfaceRunsItsComponentsLoadScripts() throws Exception {
		int child = InterfacePacketTest.SUB << 16 | 1;
		ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null,
				InterfacePacketTest.PUSH_STRING, "Opened", InterfacePacketTest.PUSH_INT, child, InterfacePacketTest.SET_TEXT, 0), SCRIPT);
		InterfacePacketTest.component(child).loadScriptArgs = new Object[] { SCRIPT };
		InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
		assertNotEquals("Opened", InterfacePacketTest.component(child).text, "a sub-interface not yet open runs nothing");
		InterfacePacketTest.receive(IncomingPacket.OPEN_INTERFACE, new InterfacePacketTest.Body().intBE(InterfacePacketTest.ROOT << 16)
				.intBE(0).intLE(0).intLE(0).bytes(128).shortLE(InterfacePacketTest.SUB).intV2(0));
		assertEquals("Opened", InterfacePacketTest.component(child).text);
	}
}
