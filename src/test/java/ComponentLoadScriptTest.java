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
		ScriptLoader.scriptCache.removeByKey(SCRIPT + 2);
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
	/** A key handler's event arguments become the key's code and character, the component's id and the pointer when its script starts. */
	@Test
	void aKeyEventsValuesReachTheHandlersScript() {
		LocationDefinition component = InterfacePacketTest.component(InterfacePacketTest.ROOT << 16 | 1);
		Object[] handler = { SCRIPT, ScriptEvent.EVENT_KEY_CODE, ScriptEvent.EVENT_KEY_CHAR, ScriptEvent.EVENT_COMPONENT, ScriptEvent.EVENT_MOUSE_X, 7, "text" };
		client.mouseX = 40;
		ScriptEvent event = InterfaceManager.queueEvent(component, handler, 28, "a");
		assertSame(event, client.scriptEvents.pollFirst((byte) 0));
		Object[] values = new Object[handler.length - 1];
		for (int i = 1; i < handler.length; i++)
			values[i - 1] = ScriptRunner.eventValue(event, handler[i]);
		assertArrayEquals(new Object[] { 28, (int) 'a', InterfacePacketTest.ROOT << 16 | 1, 40, 7, "text" }, values);
	}

	/** A varp the server changes runs the var trigger of a shown component that lists it, and of none that lists another. */
	@Test
	void aVarpChangeRunsTheVarTriggerOfTheComponentsListingIt() throws Exception {
		BitStore savedStore = ShaderDefinition.bitStore;
		ShaderDefinition.bitStore = new BitStore();
		try {
			int listing = InterfacePacketTest.ROOT << 16 | 1, other = InterfacePacketTest.ROOT << 16;
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null, InterfacePacketTest.PUSH_STRING, "Changed",
					InterfacePacketTest.PUSH_INT, listing, InterfacePacketTest.SET_TEXT, 0), SCRIPT + 2);
			InterfacePacketTest.component(listing).varTriggerHandler = new Object[] { SCRIPT + 2 };
			InterfacePacketTest.component(listing).varTriggers = new int[] { 4 };
			InterfacePacketTest.component(other).varTriggerHandler = new Object[] { SCRIPT + 2 };
			InterfacePacketTest.component(other).varTriggers = new int[] { 5 };
			InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
			InterfaceManager.processInput(0);
			assertNotEquals("Changed", InterfacePacketTest.component(listing).text);
			InterfacePacketTest.receive(IncomingPacket.CC_TEXT, new InterfacePacketTest.Body().shortBE(4).intLE(9));
			InterfaceManager.processInput(0);
			assertEquals("Changed", InterfacePacketTest.component(listing).text);
			InterfacePacketTest.component(listing).text = "";
			InterfaceManager.processInput(0);
			assertEquals("", InterfacePacketTest.component(listing).text, "a change fires once");
		} finally {
			ShaderDefinition.bitStore = savedStore;
		}
	}
}
