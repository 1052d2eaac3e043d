/*
 * Drives interface state through packets sent over a loopback connection and read by the client's
 * packet reader, and through script ops run by the script interpreter. Before each test, three
 * in-memory interfaces are loaded into the shared widget table. Each has a 300 × 200 layer with
 * one 100 × 50 graphic child. The statics they live in are saved before each test and restored
 * after it. The tests cover component text, hidden state, media, scroll and position. They also
 * cover opening and closing interfaces inside one another, clan settings with full and delta
 * updates, and varp packets that scripts read through varbits.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Interfaces as the server drives them (open, close, component packets) and the script ops that change components. */
class InterfacePacketTest {
	/**
	 * Group ids high enough to fall within the fake index's 0..1200 range, and away from any other
	 * test's groups.
	 */
	static final int ROOT = 1101, SUB = 1102, INNER = 1103;

	/**
	 * Static state swapped out in setup; restore puts each field back after every test.
	 */
	boolean[] savedLoaded;
	ArchiveCache savedArchives;
	HashTable savedOpen;
	EntryCache savedEntries;
	WidgetEntries[] savedEntryTable;
	int savedRoot;

	@BeforeEach
	void loadInterfaces() {
		savedLoaded = Language.loaded;
		savedArchives = ArchiveStore.archives;
		savedOpen = client.openInterfaces;
		savedEntries = LocDefinition.entryCache;
		savedRoot = client.rootInterfaceId;
		// The interface archive as the loader hands it on: an index of groups 0..1200, none with files.
		byte[] index = { 5, 0, 0, 1, 1200 >> 8, (byte) 1200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		// Built before the widget table is read, because initArchives sizes that table from this
		// archive's group count.
		ArchiveCache archive = DefinitionDecodeTest.inMemory(FileStoreTest.container(0, index, -1), new byte[0][], 0);
		savedEntryTable = ScriptTable.widgetEntries;
		LocationDefinition.initArchives(archive, LocDefinition.modelArchive, ConfigStore.spriteArchive, null);
		ScreenMode savedMode = ScreenMode.entryMode;
		// The entry cache reads entryMode while it is built, so the mode is set only for the
		// constructor and put back at once.
		ScreenMode.entryMode = ScreenMode.MODE_1; // nothing in the build sets it yet
		LocDefinition.entryCache = new EntryCache(null, Language.EN, ArchiveStore.archives, ArchiveStore.archives);
		ScreenMode.entryMode = savedMode;
		client.openInterfaces = new HashTable(8);
		// No root interface at the start, so SET_ROOT_INTERFACE in the tests is the first one.
		client.rootInterfaceId = -1 * -1033344211;
		for (int group : new int[] { ROOT, SUB, INNER })
			load(group);
	}

	@AfterEach
	void restore() {
		ScriptTable.widgetEntries = savedEntryTable;
		Language.loaded = savedLoaded;
		ArchiveStore.archives = savedArchives;
		client.openInterfaces = savedOpen;
		LocDefinition.entryCache = savedEntries;
		client.rootInterfaceId = savedRoot;
	}

	/** A loaded interface: a 300x200 layer (component 0, 600 wide inside) holding a 100x50 graphic (component 1). */
	static void load(int group) {
		LocationDefinition layer = InterfaceLayoutTest.component(group << 16, 0, 65535, 0, 0, 300, 200, 0, 0, 0, 0, 600);
		LocationDefinition child = InterfaceLayoutTest.component(group << 16 | 1, 3, 0, 10, 20, 100, 50, 0, 0, 0, 0, 0);
		LocationDefinition[] components = { layer, child };
		ObjectDefinition.updateComponents(components, -1, 765, 503, false, 0);
		// Filling the table and marking the group loaded stands in for a disk load, so opening the
		// group finds it ready.
		ScriptTable.widgetEntries[group] = new WidgetEntries(true, components);
		Language.loaded[group] = true;
	}

	static LocationDefinition component(int hash) {
		// The high half picks the group, the low half the component index in it.
		return ScriptTable.widgetEntries[hash >> 16].locations[hash & 0xffff];
	}

	/** A packet body in the byte orders the reader takes. */
	static class Body extends ByteArrayOutputStream {
		Body bytes(int... values) {
			for (int value : values)
				write(value);
			return this;
		}

		/**
		 * Each helper writes the low 8 bits of each value given. V1 and V2 are the two
		 * middle-endian int orders the reader also uses.
		 */
		Body intBE(int v) { return bytes(v >> 24, v >> 16, v >> 8, v); }
		Body intLE(int v) { return bytes(v, v >> 8, v >> 16, v >> 24); }
		Body intV1(int v) { return bytes(v >> 8, v, v >> 24, v >> 16); }
		Body intV2(int v) { return bytes(v >> 16, v >> 24, v, v >> 8); }
		Body shortBE(int v) { return bytes(v >> 8, v); }
		Body shortLE(int v) { return bytes(v, v >> 8); }
		Body longBE(long v) { return intBE((int) (v >> 32)).intBE((int) v); }
		/**
		 * Text is written as single bytes and ended by a 0 byte.
		 */
		Body string(String s) { write(s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, s.length()); return bytes(0); }
	}

	/** Sends each packet (its size from IncomingPacket: fixed, or a one- or two-byte length first) and has the client read it. */
	static void receive(Object... packets) throws Exception {
		// Each call opens a fresh loopback, so a packet left unread cannot reach a later receive.
		try (LoopbackServer loopback = new LoopbackServer()) {
			NetworkConnection connection = loopback.connection;
			java.io.OutputStream out = loopback.out;
			for (int i = 0; i < packets.length; i += 2) {
				IncomingPacket type = (IncomingPacket) packets[i];
				byte[] body = ((Body) packets[i + 1]).toByteArray();
				// The opcode is the packet's place in IncomingPacket.values(), written through the
				// server-side cipher stream.
				GameConnectionTest.writeOpcode(out, java.util.Arrays.asList(IncomingPacket.values()).indexOf(type), loopback.serverOut);
				// −1 means a one-byte length goes first and −2 a two-byte big-endian length. Any
				// other size must match the body exactly.
				int size = type.size * -1479139199 * -1575287881;
				if (size == -1)
					out.write(body.length);
				else if (size == -2)
					out.write(new byte[] { (byte) (body.length >> 8), (byte) body.length });
				else
					assertEquals(size, body.length, "size of " + i / 2);
				out.write(body);
				out.flush();
				// One process call must read the whole packet, leaving no partly read packet
				// behind.
				assertTrue(GameConnectionTest.process(connection));
				assertNull(connection.currentPacket);
			}
		}
	}

	@Test
	void componentPacketsSetTextHiddenModelScrollAndPosition() throws Exception {
		int hash = ROOT << 16 | 1;
		receive(IncomingPacket.SET_TEXT_VALUE, new Body().intBE(hash).string("Bank of the north"),
				IncomingPacket.SET_COMPONENT_HIDDEN, new Body().intV1(hash).bytes(128 - 1),
				IncomingPacket.SET_COMPONENT_MEDIA, new Body().intLE(hash).intBE(77).bytes(4321 >> 8, (4321 + 128) & 0xff),
				IncomingPacket.SET_COMPONENT_SCROLL, new Body().shortLE(150).intV1(hash),
				IncomingPacket.SET_COMPONENT_POSITION, new Body().intV2(hash).shortLE(-5).shortBE(40));
		LocationDefinition child = component(hash);
		assertEquals("Bank of the north", child.text);
		assertTrue(child.hidden);
		// The media packet's kind and id land in modelKind and modelIdent.
		assertEquals(5, child.modelKind * 1461600433);
		assertEquals(4321, child.modelIdent * 475904177);
		assertEquals(150, child.scrollY * -701213219);
		// The new base places the component inside its layer at once (x and y modes 0).
		assertEquals(-5, child.x * 349881887);
		assertEquals(40, child.y * -821487411);

		receive(IncomingPacket.SET_COMPONENT_HIDDEN, new Body().intV1(hash).bytes(128));
		assertFalse(child.hidden);
	}

	@Test
	void subInterfacesOpenInTheirComponentAndCloseWithTheInterfacesOpenInsideThem() throws Exception {
		int rootLayer = ROOT << 16, subLayer = SUB << 16;
		receive(IncomingPacket.SET_ROOT_INTERFACE, new Body().shortLE(ROOT),
				// parent, key 2, key 0 (LE), key 3 (LE), type (+128), interface (LE), key 1 (V2)
				IncomingPacket.OPEN_INTERFACE, new Body().intBE(rootLayer).intBE(0).intLE(0).intLE(0).bytes(128 + 0).shortLE(SUB).intV2(0),
				IncomingPacket.OPEN_INTERFACE, new Body().intBE(subLayer).intBE(0).intLE(0).intLE(0).bytes(128 + 3).shortLE(INNER).intV2(0));
		// openInterfaces is keyed by the id of the component the interface is opened in.
		assertEquals(ROOT, client.rootInterfaceId * 388111525);
		InterfaceNode sub = (InterfaceNode) client.openInterfaces.get(rootLayer);
		InterfaceNode inner = (InterfaceNode) client.openInterfaces.get(subLayer);
		assertEquals(SUB, sub.groupId * -1618985261);
		assertEquals(INNER, inner.groupId * -1618985261);
		assertEquals(3, inner.type * -657283375);

		// Closing the sub-interface closes what is open inside it, and both are let go.
		receive(IncomingPacket.CLOSE_SUB_INTERFACE, new Body().intV2(rootLayer));
		assertNull(client.openInterfaces.get(rootLayer));
		assertNull(client.openInterfaces.get(subLayer));
		assertFalse(Language.loaded[SUB]);
		assertNull(ScriptTable.widgetEntries[SUB]);
		assertFalse(Language.loaded[INNER]);
		assertTrue(Language.loaded[ROOT]);

		// Opening another interface in a component replaces the one there.
		load(SUB);
		load(INNER);
		// Both land in the same root component, so the second open closes and unloads SUB.
		receive(IncomingPacket.OPEN_INTERFACE, new Body().intBE(rootLayer).intBE(0).intLE(0).intLE(0).bytes(128).shortLE(SUB).intV2(0),
				IncomingPacket.OPEN_INTERFACE, new Body().intBE(rootLayer).intBE(0).intLE(0).intLE(0).bytes(128).shortLE(INNER).intV2(0));
		assertEquals(INNER, ((InterfaceNode) client.openInterfaces.get(rootLayer)).groupId * -1618985261);
		assertFalse(Language.loaded[SUB]);

		// Closing by interface id closes it wherever it is open.
		receive(IncomingPacket.CLOSE_COMPONENT, new Body().bytes(INNER + 128 & 0xff, INNER >> 8));
		assertNull(client.openInterfaces.get(rootLayer));
	}

	/**
	 * Script opcodes for the instructions the ops test uses.
	 */
	static final int SET_TEXT = 134, SET_HIDDEN = 167, SET_SCROLL = 600, PUSH_INT = 853, PUSH_STRING = 260;

	@Test
	void componentScriptOpsSetTextHiddenAndAClampedScroll() {
		int layer = ROOT << 16, child = ROOT << 16 | 1;
		ScriptInstructionTest.run(ScriptInstructionTest.script(0, null,
				PUSH_STRING, "Deposit", PUSH_INT, child, SET_TEXT, 0,
				PUSH_INT, 1, PUSH_INT, child, SET_HIDDEN, 0,
				// The layer shows 300x200 of 600x0: x is kept to 0..300, y to 0.
				PUSH_INT, 900, PUSH_INT, 40, PUSH_INT, layer, SET_SCROLL, 0));
		assertEquals("Deposit", component(child).text);
		assertTrue(component(child).hidden);
		// Scroll x 900 is kept to the room past the visible width, 600 − 300 = 300.
		assertEquals(300, component(layer).scrollX * 721561381);
		// The scroll height is 0, so y 40 is kept to 0.
		assertEquals(0, component(layer).scrollY * -701213219);
	}

	/**
	 * Clan settings: a full update (version 5, member names and hashes, one banned entry, an int, a
	 * long and a string setting) replaces the table; the highest rank becomes the owner (126) and
	 * the first other rank of 125 stands next; a delta must carry the table's revision and moves it
	 * on by one; an empty update clears the table.
	 */
	@Test
	void clanSettingsFullUpdateDeltaAndClear() throws Exception {
		ParameterTable savedOwn = ServiceHolder.ownSettings;
		try {
			// Header with version 5, then the revision 7, then four members follow.
			Body full = new Body().bytes(1, 5, 3).intBE(7).intBE(0).shortBE(4).bytes(1).string("Clan").intBE(0).bytes(1, 0, 0, 0, 0);
			String[] names = { "Ann", "Bob", "Cat", "Dan" };
			int[] ranks = { 50, 125, 120, 125 };
			for (int i = 0; i < 4; i++)
				full.longBE(1000 + i).string(names[i]).bytes(ranks[i]).intBE(0x1234 * i).shortBE(i);
			full.longBE(2000).string("Eve");
			// Three settings. The top two bits of each id give the type: none for an int, 1 for a
			// long, 2 for a string.
			full.shortBE(3).intBE(5).intBE(-9).intBE(1 << 30 | 6).longBE(1L << 40).intBE(2 << 30 | 7).string("Welcome");
			receive(IncomingPacket.EXECUTE_SERVER_SCRIPT, full,
					IncomingPacket.WEBCLIENT_SETTINGS, new Body().bytes(1).longBE(0).intBE(7).bytes(0));
			ParameterTable settings = ServiceHolder.ownSettings;
			assertEquals("Clan", settings.label);
			assertEquals(2, settings.indexOfName("Cat"));
			assertEquals(-1, settings.indexOfName("Zed"));
			// Member 1's int is 0x1234, so bits 4..7 give 3.
			assertEquals(0x3, settings.getBitField(1, 4, 7, 0), "bits 4..7 of 0x1234");
			// Bob, at slot 1, holds the first 125 rank, so he becomes the owner at 126. Dan's 125
			// makes slot 3 the next in line.
			assertEquals(1, settings.firstFreeSlot * -2048793661);
			assertEquals(126, settings.slotTypes[1]);
			assertEquals(3, settings.freeSlotHead * -419584479);
			assertEquals("Eve", settings.stackStrings[0]);
			assertEquals(-9, settings.getIntField(5));
			assertEquals(1L << 40, settings.getLongField(6));
			assertEquals("Welcome", settings.getStringField(7));
			assertNull(settings.getIntField(6), "a long setting is no int");
			assertEquals(8, settings.headerValueA * -1442124279, "the delta moved the revision on");
			// A delta for another revision is refused before it changes anything.
			RSByteBuffer stale = new RSByteBuffer(13);
			stale.writeLong(0L);
			stale.writeInt(7, 0);
			stale.writeByte(0, 0);
			stale.position = 0;
			assertThrows(RuntimeException.class, () -> new EffectSet(stale).applyEffects(settings, (short) 0));
			assertEquals(8, settings.headerValueA * -1442124279);

			// A full update with no body after its first byte clears the table.
			receive(IncomingPacket.EXECUTE_SERVER_SCRIPT, new Body().bytes(1));
			assertNull(ServiceHolder.ownSettings);
		} finally {
			ServiceHolder.ownSettings = savedOwn;
		}
	}

	/** Varp packets (a small one with a signed byte, a large one with an int) reach a script reading a varbit of them. */
	@Test
	void varpPacketsReachScriptsThroughTheirVarbits() throws Exception {
		DefinitionLoader2 savedLoader = DefinitionLoaderHolder.loader;
		BitStore savedStore = ShaderDefinition.bitStore;
		try {
			DefinitionLoaderHolder.loader = new DefinitionLoader2(null, null, null);
			DefinitionLoaderHolder.loader.resourceCache.put(ScriptInstructionTest.varbit(3, 4, 7), 70);
			DefinitionLoaderHolder.loader.resourceCache.put(ScriptInstructionTest.varbit(4, 28, 31), 71);
			ShaderDefinition.bitStore = new BitStore();
			// The varp value byte is sent as 128 minus the value. Varp 3 then reads 0x95 as a
			// signed byte.
			receive(IncomingPacket.ENGINE_NODE_VIEWPORT_SCRIPT, new Body().bytes(128 - 0x95 & 0xff).shortLE(3),
					IncomingPacket.CC_TEXT, new Body().shortBE(4).intLE(0xa0000001));
			assertEquals((byte) 0x95, ShaderDefinition.bitStore.getVarp(3, 0), "the small packet's byte is signed");
			assertEquals(0xa0000001, ShaderDefinition.bitStore.getVarp(4, 0));
			ScriptStack stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null,
					ScriptInstructionTest.GET_VARBIT, 70, ScriptInstructionTest.GET_VARBIT, 71));
			// Varbit 70 takes bits 4..7 of 0xFFFFFF95, which is 9. Varbit 71 takes bits 28..31 of
			// 0xa0000001, which is 10.
			assertArrayEquals(new int[] { 9, 10 }, ScriptInstructionTest.ints(stack));
		} finally {
			DefinitionLoaderHolder.loader = savedLoader;
			ShaderDefinition.bitStore = savedStore;
		}
	}
}
