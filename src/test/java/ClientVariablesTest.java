/*
 * Checks that variable values sent by the server reach script instructions. Packets go in through
 * InterfacePacketTest.receive and small scripts run through ScriptInstructionTest, whose stack or
 * client fields are then read. Each test swaps in the static stores and caches it needs and puts
 * the saved ones back in finally, because the client keeps them in statics shared by every test.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Client variables, the setting value, the timeout length and varp kinds: from the server's packets to the script instructions that read them. */
class ClientVariablesTest {
	/**
	 * Script opcodes: read a long varc, push the setting value, push the timeout length, and set a
	 * varp.
	 */
	static final int GET_VARC_LONG = 307, SETTING_VALUE = 124, TIMEOUT_LENGTH = 486, SET_VARP = 579;

	/** Varc packets (a long, an int, a string) fill the store sized from the varc definitions; 307 reads it, -1 once CLEAR_VARCS emptied it. */
	@Test
	void varcPacketsReachTheScriptsUntilCleared() throws Exception {
		Object[] savedValues = VarcStore.values;
		DefinitionCache2 savedDefinitions = SecondaryCacheHolder.cache;
		try {
			// Nulled so the first varc packet has to create the store, sized from the definitions'
			// file count set below.
			VarcStore.values = null;
			SecondaryCacheHolder.cache = new DefinitionCache2(null, Language.EN, null);
			// The count is stored through the factor the client reads it with; the store length of
			// 150 asserted below comes from it.
			SecondaryCacheHolder.cache.fileCount = 150 * 1107857601;
			// 5000000000 needs more than 32 bits, so reading it back whole shows the long path
			// keeps the high half. The three packets set varcs 140, 141 and 142.
			InterfacePacketTest.receive(IncomingPacket.REGISTER_ANIMATORS, new InterfacePacketTest.Body().shortBE(140).longBE(5000000000L),
					IncomingPacket.SET_VARC_INT, new InterfacePacketTest.Body().shortBE(141).intBE(-7),
					IncomingPacket.SET_VARC_STRING, new InterfacePacketTest.Body().shortBE(142).string("text"));
			assertEquals(150, VarcStore.values.length);
			assertEquals(-7, VarcStore.values[141]);
			assertEquals("text", VarcStore.values[142]);
			ScriptStack stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, GET_VARC_LONG, 140, GET_VARC_LONG, 139));
			assertEquals(5000000000L, stack.longStack[0]);
			assertEquals(-1L, stack.longStack[1], "a varc never set");

			// An empty CLEAR_VARCS body is enough to drop every varc, so 140 reads -1 again.
			InterfacePacketTest.receive(IncomingPacket.CLEAR_VARCS, new InterfacePacketTest.Body());
			stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, GET_VARC_LONG, 140));
			assertEquals(-1L, stack.longStack[0]);
		} finally {
			VarcStore.values = savedValues;
			SecondaryCacheHolder.cache = savedDefinitions;
		}
	}

	/**
	 * The setting value (its change looks up the value-changed trigger in the scripts archive, by
	 * its group names) and the timeout length reach instructions 124 and 486.
	 */
	@Test
	void settingValueAndTimeoutLengthReachTheScripts() throws Exception {
		ArchiveCache savedScripts = DefinitionLoader4.scriptArchive;
		// Both are static and outlive the test, so they are saved here and restored in finally.
		int savedSetting = ClientSettings.trackedValue, savedTimeout = client.timeoutValue;
		try {
			// A named index: group 0 of one file, under the hash 0, with no data.
			byte[] index = { 5, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0 };
			// Put in place before the packets, because a setting change looks up its trigger in
			// this archive; the group holds no data, so no script is run.
			DefinitionLoader4.scriptArchive = DefinitionDecodeTest.inMemory(FileStoreTest.container(0, index, -1), new byte[0][], 0);
			InterfacePacketTest.receive(IncomingPacket.UPDATE_SETTING_VALUE, new InterfacePacketTest.Body().intV2(4321),
					IncomingPacket.Player_Timeout_Length, new InterfacePacketTest.Body().shortBE(600).shortBE(0));
			ScriptStack stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, SETTING_VALUE, 0, TIMEOUT_LENGTH, 0));
			// The length is kept in the client's cycles: 2.5 a unit in the states OpHelper names, else 30.
			int cycles = OpHelper.isSpecialType(client.gameState * 1342406391, 0) ? 1500 : 18000;
			assertArrayEquals(new int[] { 4321, cycles }, ScriptInstructionTest.ints(stack));
		} finally {
			DefinitionLoader4.scriptArchive = savedScripts;
			ClientSettings.trackedValue = savedSetting;
			client.timeoutValue = savedTimeout;
		}
	}

	/** A varp whose definition gives it client kind 6, set by instruction 579, is copied into the overhead flag. */
	@Test
	void varpKindIsApplied() {
		ObjectCacheLoader savedLoader = ObjectCacheHolder.loader;
		BitStore savedStore = ShaderDefinition.bitStore;
		int savedOverheads = client.hideOverheads;
		try {
			ObjectCacheHolder.loader = new ObjectCacheLoader(null, Language.EN, null);
			ScriptParamSettings kindSix = new ScriptParamSettings();
			// Varp 140 gets a definition decoded with kind 6, and varp 141 a blank one, which the
			// first run shows has kind 0.
			kindSix.readFields(new RSByteBuffer(new byte[] { 5, 0, 0, 0, 6, 0 }), 0);
			ObjectCacheHolder.loader.cache.put(kindSix, 140);
			ObjectCacheHolder.loader.cache.put(new ScriptParamSettings(), 141);
			ShaderDefinition.bitStore = new BitStore();
			client.hideOverheads = 0;
			// Setting varp 141 to 3 must leave hideOverheads at 0. Setting varp 140 to 1 copies
			// the 1 into hideOverheads and into the bit store's raw value.
			ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_INT, 3, SET_VARP, 141));
			assertEquals(0, client.hideOverheads * -387993699, "kind 0 leaves the client as it is");
			ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_INT, 1, SET_VARP, 140));
			assertEquals(1, client.hideOverheads * -387993699);
			assertEquals(1, ShaderDefinition.bitStore.rawValues[140]);
		} finally {
			ObjectCacheHolder.loader = savedLoader;
			ShaderDefinition.bitStore = savedStore;
			client.hideOverheads = savedOverheads;
		}
	}
}
