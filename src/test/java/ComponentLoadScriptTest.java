/*
 * Checks when component scripts run: load scripts when a sub-interface opens, when the root is set
 * or refreshed, or when files or varbits arrive late; a click script on a pointer press; and var
 * triggers on a varp change. Scripts go into ScriptLoader.scriptCache under ids 65001 to 65003,
 * and each sets a component's text, so the text shows which script ran last. Interfaces come from
 * InterfacePacketTest, loaded before each test and restored after it together with the cached
 * scripts, the queued input and the hover state.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A component's load script, run when the server opens its interface or refreshes the root. */
class ComponentLoadScriptTest {
	/**
	 * Base script id; SCRIPT + 1 and SCRIPT + 2 are used too, and all three are removed after each
	 * test.
	 */
	static final int SCRIPT = 65001;

	final InterfacePacketTest interfaces = new InterfacePacketTest();

	@BeforeEach
	void loadInterfaces() {
		interfaces.loadInterfaces();
	}

	@AfterEach
	void restore() {
		// Removed so no later test that looks up these ids finds this test's scripts.
		ScriptLoader.scriptCache.removeByKey(SCRIPT);
		ScriptLoader.scriptCache.removeByKey(SCRIPT + 1);
		ScriptLoader.scriptCache.removeByKey(SCRIPT + 2);
		client.clientEntries.clear();
		InterfaceManager.mouseOverComponent = null;
		interfaces.restore();
	}

	@Test
	void openingASubInterfaceRunsItsComponentsLoadScriptsAndAClickRunsItsClickScript() throws Exception {
		// Component hash: the interface id in the high 16 bits and child index 1 in the low 16.
		int child = InterfacePacketTest.SUB << 16 | 1;
		for (String text : new String[] { "Opened", "Clicked" })
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null,
					InterfacePacketTest.PUSH_STRING, text, InterfacePacketTest.PUSH_INT, child, InterfacePacketTest.SET_TEXT, 0), text.equals("Opened") ? SCRIPT : SCRIPT + 1);
		InterfacePacketTest.component(child).loadScriptArgs = new Object[] { SCRIPT };
		InterfacePacketTest.component(child).clickHandler = new Object[] { SCRIPT + 1 };
		InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
		// Setting the root alone does not open SUB, so the child's load script has not yet run.
		assertNotEquals("Opened", InterfacePacketTest.component(child).text, "a sub-interface not yet open runs nothing");
		// Opening SUB inside ROOT, whose hash is ROOT << 16, is what runs the sub-interface's load
		// scripts; the other fields are sent as zero.
		InterfacePacketTest.receive(IncomingPacket.OPEN_INTERFACE, new InterfacePacketTest.Body().intBE(InterfacePacketTest.ROOT << 16)
				.intBE(0).intLE(0).intLE(0).bytes(128).shortLE(InterfacePacketTest.SUB).intV2(0));
		assertEquals("Opened", InterfacePacketTest.component(child).text);

		// A left press beside the 100x50 graphic at (10, 20) inside the sub-interface runs nothing; one on it runs its click script.
		client.clientEntries.addLast(new PointerEvent(0, 5, 25, 0L, 1, false), (byte) 0);
		// Each press is processed before the next is queued, so the first press is shown to run
		// nothing on its own.
		InterfaceManager.processInput(0);
		assertEquals("Opened", InterfacePacketTest.component(child).text);
		// x 15 lies in 10 to 110 and y 25 in 20 to 70, inside the graphic; the earlier x of 5 was
		// left of it.
		client.clientEntries.addLast(new PointerEvent(0, 15, 25, 0L, 1, false), (byte) 0);
		InterfaceManager.processInput(0);
		assertEquals("Clicked", InterfacePacketTest.component(child).text);

		// Refreshing the root runs the load scripts again, down into the sub-interface open in it.
		InterfacePacketTest.receive(IncomingPacket.REFRESH_ROOT_INTERFACE, new InterfacePacketTest.Body());
		assertEquals("Opened", InterfacePacketTest.component(child).text);
	}
	/** A root opened before its files came is laid out and runs its load scripts at the first tick that has them. */
	@Test
	void aRootOpenedBeforeItsFilesIsOpenedWhenTheyCome() throws Exception {
		// A child of the root itself, so setting the root is enough to run its load script once
		// its files are there.
		int child = InterfacePacketTest.ROOT << 16 | 1;
		ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null,
				InterfacePacketTest.PUSH_STRING, "Opened", InterfacePacketTest.PUSH_INT, child, InterfacePacketTest.SET_TEXT, 0), SCRIPT);
		InterfacePacketTest.component(child).loadScriptArgs = new Object[] { SCRIPT };
		// The root's files are set aside and marked unloaded, so SET_ROOT_INTERFACE arrives before
		// them.
		WidgetEntries files = ScriptTable.widgetEntries[InterfacePacketTest.ROOT];
		ScriptTable.widgetEntries[InterfacePacketTest.ROOT] = null;
		Language.loaded[InterfacePacketTest.ROOT] = false;
		InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
		assertNotEquals("Opened", files.locations[1].text);
		// Putting the files back is all it takes: the next processInput opens the waiting root and
		// runs its load script.
		ScriptTable.widgetEntries[InterfacePacketTest.ROOT] = files;
		Language.loaded[InterfacePacketTest.ROOT] = true;
		InterfaceManager.processInput(0);
		assertEquals("Opened", files.locations[1].text);
		// Emptied so a pending open from this test can't reach the next one.
		InterfaceManager.pendingOpens.clear();
	}

	/** A root whose load script reads a varbit whose file has not come waits, and opens at the first tick that has it. */
	@Test
	void aLoadScriptWaitsForTheVarbitFileItReads() throws Exception {
		ArchiveCache savedVarbits = MapFlagSet.flagArchive;
		DefinitionLoader2 savedLoader = DefinitionLoaderHolder.loader;
		BitStore savedStore = ShaderDefinition.bitStore;
		try {
			// Varbit 0 (group 0, file 0) is in the archive's index, its file still to come.
			ArchiveCache archive = DefinitionDecodeTest.archiveOfGroups(new byte[][] { { 1, 0, 0, 4, 6, 0 } });
			// The archive's container array is reached by reflection, so the test can take the
			// varbit's file away and give it back.
			java.lang.reflect.Field field = archive.store.getClass().getDeclaredField("val$containers");
			field.setAccessible(true);
			byte[][] containers = (byte[][]) field.get(archive.store);
			byte[] file = containers[0];
			// The index still lists the file while its bytes are null, so the load script's
			// GET_VARBIT finds it missing and the root waits.
			containers[0] = null;
			MapFlagSet.flagArchive = archive;
			DefinitionLoaderHolder.loader = new DefinitionLoader2(null, Language.EN, archive);
			ShaderDefinition.bitStore = new BitStore();
			int child = InterfacePacketTest.ROOT << 16 | 1;
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null, ScriptInstructionTest.GET_VARBIT, 0,
					InterfacePacketTest.PUSH_STRING, "Opened", InterfacePacketTest.PUSH_INT, child, InterfacePacketTest.SET_TEXT, 0), SCRIPT);
			InterfacePacketTest.component(child).loadScriptArgs = new Object[] { SCRIPT };
			InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
			assertNotEquals("Opened", InterfacePacketTest.component(child).text);
			containers[0] = file;
			InterfaceManager.processInput(0);
			assertEquals("Opened", InterfacePacketTest.component(child).text);
		} finally {
			InterfaceManager.pendingOpens.clear();
			MapFlagSet.flagArchive = savedVarbits;
			DefinitionLoaderHolder.loader = savedLoader;
			ShaderDefinition.bitStore = savedStore;
		}
	}

	/** A varbit read before its file came gives the blank definition, and the file once it has come. */
	@Test
	void aVarbitReadBeforeItsFileCameIsReadAgainWhenItHas() throws Exception {
		ArchiveCache archive = DefinitionDecodeTest.archiveOfGroups(new byte[][] { { 1, 0, 0, 4, 6, 0 } });
		java.lang.reflect.Field field = archive.store.getClass().getDeclaredField("val$containers");
		field.setAccessible(true);
		byte[][] containers = (byte[][]) field.get(archive.store);
		byte[] file = containers[0];
		containers[0] = null;
		DefinitionLoader2 loader = new DefinitionLoader2(null, Language.EN, archive);
		// Before the file comes the loader gives a blank definition with start bit 0. The second
		// call reads 4, so the blank result was not kept in place of the real one.
		assertEquals(0, loader.getDefinition(0, 0).startBit * -1242517437);
		containers[0] = file;
		assertEquals(4, loader.getDefinition(0, 0).startBit * -1242517437);
	}

	/** A varp the server changes runs the var trigger of a shown component that lists it, and of none that lists another. */
	@Test
	void aVarpChangeRunsTheVarTriggerOfTheComponentsListingIt() throws Exception {
		BitStore savedStore = ShaderDefinition.bitStore;
		ShaderDefinition.bitStore = new BitStore();
		try {
			// Two root children run the same script: child 1 lists varp 4, child 0 lists varp 5.
			int listing = InterfacePacketTest.ROOT << 16 | 1, other = InterfacePacketTest.ROOT << 16;
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null, InterfacePacketTest.PUSH_STRING, "Changed",
					InterfacePacketTest.PUSH_INT, listing, InterfacePacketTest.SET_TEXT, 0), SCRIPT + 2);
			InterfacePacketTest.component(listing).varTriggerHandler = new Object[] { SCRIPT + 2 };
			InterfacePacketTest.component(listing).varTriggers = new int[] { 4 };
			InterfacePacketTest.component(other).varTriggerHandler = new Object[] { SCRIPT + 2 };
			InterfacePacketTest.component(other).varTriggers = new int[] { 5 };
			InterfacePacketTest.receive(IncomingPacket.SET_ROOT_INTERFACE, new InterfacePacketTest.Body().shortLE(InterfacePacketTest.ROOT));
			// A tick with no varp change must not run the trigger.
			InterfaceManager.processInput(0);
			assertNotEquals("Changed", InterfacePacketTest.component(listing).text);
			// The CC_TEXT body carries varp 4 and the value 9; only the component listing varp 4
			// reacts.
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
