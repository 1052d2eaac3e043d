/*
 * Runs small client scripts through ScriptRunner and checks their stacks and side effects.
 * script() encodes a script in the layout ScriptDefinition reads, writing each instruction as its
 * index in the list of all data types that op() searches. run() takes a pooled stack frame, clears
 * its int stack and executes the script, and ints() reads back what is left. Tests that touch
 * client state (varbits, friends, ignores, the connection, map elements) save it first and restore
 * it in finally blocks.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Client-script instructions as Clock.execute dispatches them, run through ScriptRunner. */
class ScriptInstructionTest {
	// Instructions by their case in Clock.execute.
	static final int PUSH_INT = 853, PUSH_STRING = 260, PUSH_LONG = 398;
	static final int MODULO = 87, DIVIDE = 341, SCALE = 88, ADD_PERCENT = 743, POWER = 128, ROOT = 884;
	static final int SUBTRACT = 495, AND = 138, NOT = 218, MAX = 584;
	static final int SUBSTRING = 559, LOWER_CASE = 975, COMPARE = 499, OPEN_LINK = 51;
	static final int JUMP = 933, JUMP_IF_NOT_LESS = 199, JUMP_IF_NOT_EQUAL = 769;
	static final int SWITCH = 217, JUMP_IF_LONGS_EQUAL = 457, JUMP_IF_LONG_LESS = 601, JUMP_IF_LONG_LESS_EQUAL = 294;
	static final int CALL = 318, SET_VARBIT = 781, GET_VARBIT = 456, FRIEND_WORLD = 99, IGNORE_ADD = 71;
	static final int ARRAY_INIT = 761, ARRAY_STORE = 400, ARRAY_LOAD = 287;
	static final int QUICK_CHAT_PHRASE = 540, QUICK_CHAT_SEND = 738, SELECTED_MAP_ELEMENT = 867;
	static final int PAGE_HOOK = 657;

	/**
	 * Linear search over every instruction type for the one with this id; an unknown id fails the
	 * test.
	 */
	static Variant op(int code) {
		for (Variant type : ProgressBarRenderer.getAllDataTypes(0))
			if (type.numericId * -1063274805 == code)
				return type;
		throw new AssertionError("no instruction " + code);
	}

	/**
	 * A script in the cache layout ScriptDefinition reads: label, instructions (code, operand
	 * pairs), the header (int args given) and one switch table of key, offset pairs.
	 */
	static ScriptDefinition script(int intArgs, int[] switchTable, Object... instructions) {
		// An instruction is written as its position in this list, not as its id.
		java.util.List<Variant> types = java.util.Arrays.asList(ProgressBarRenderer.getAllDataTypes(0));
		RSByteBuffer buffer = new RSByteBuffer(500);
		buffer.writeString("test", 0);
		for (int i = 0; i < instructions.length; i += 2) {
			Variant type = op((Integer) instructions[i]);
			buffer.writeShort(types.indexOf(type), 0);
			Object operand = instructions[i + 1];
			// The operand's size follows the type: a string for PUSH_STRING, a long for PUSH_LONG,
			// an int for types flagged members, a single byte otherwise.
			if (type == Variant.variant260)
				buffer.writeString((String) operand, 0);
			else if (type == Variant.variant398)
				buffer.writeLong((Long) operand);
			else if (type.members)
				buffer.writeInt((Integer) operand, 0);
			else
				buffer.writeByte((Integer) operand, 0);
		}
		// The instruction count follows the instructions.
		buffer.writeInt(instructions.length / 2, 0);
		int[] header = { intArgs, 0, 0, intArgs, 0, 0 }; // locals (int, object, long), then args
		for (int value : header)
			buffer.writeShort(value, 0);
		// Marks where the switch section begins, so its length can be written at the end.
		int tableStart = buffer.position * -463893485;
		if (switchTable == null) {
			// No switch tables.
			buffer.writeByte(0, 0);
		} else {
			buffer.writeByte(1, 0);
			// One table: its pair count, then each key and offset as ints.
			buffer.writeShort(switchTable.length / 2, 0);
			for (int value : switchTable)
				buffer.writeInt(value, 0);
		}
		// The closing short is the byte length of the switch section just written.
		buffer.writeShort(buffer.position * -463893485 - tableStart, 0);
		// The buffer is trimmed to the bytes written before it is decoded.
		return new ScriptDefinition(new RSByteBuffer(java.util.Arrays.copyOf(buffer.data, buffer.position * -463893485)));
	}

	static ScriptStack run(ScriptDefinition script) {
		ScriptStack stack = HostNameLookup.acquireScriptFrame(0);
		java.util.Arrays.fill(stack.intStack, 0); // pooled stacks keep old values
		ScriptRunner.execute(script, 1000, stack, 0);
		return stack;
	}

	static int[] ints(ScriptStack stack) {
		// Only the entries below the stack pointer are live.
		return java.util.Arrays.copyOf(stack.intStack, stack.intStackPointer * 857676603);
	}

	@Test
	void integerInstructions() {
		ScriptStack stack = run(script(0, null,
				PUSH_INT, -7, PUSH_INT, 3, MODULO, 0, // Java remainder keeps the dividend's sign
				PUSH_INT, -7, PUSH_INT, 2, DIVIDE, 0, // rounds toward zero
				PUSH_INT, 100000, PUSH_INT, 1000, PUSH_INT, 300000, SCALE, 0, // 100000 * 300000 / 1000 in longs
				PUSH_INT, 200, PUSH_INT, 15, ADD_PERCENT, 0,
				PUSH_INT, 2, PUSH_INT, 10, POWER, 0,
				PUSH_INT, 0, PUSH_INT, 0, POWER, 0,
				PUSH_INT, 27, PUSH_INT, 3, ROOT, 0,
				PUSH_INT, 5, PUSH_INT, 9, SUBTRACT, 0,
				PUSH_INT, 0xff0, PUSH_INT, 0x3c, AND, 0,
				PUSH_INT, 5, NOT, 0,
				PUSH_INT, 9, PUSH_INT, 4, MAX, 0,
				PUSH_INT, 4, PUSH_INT, 9, MAX, 0));
		// Worked: -7 % 3 = -1; -7 / 2 = -3; 100000 * 300000 overflows an int, but in longs it
		// divides by 1000 to 30000000; 200 plus 15 percent is 230; 2^10 = 1024 while 0^0 gives 0;
		// the cube root of 27 is 3; 5 - 9 = -4; 0xff0 & 0x3c = 0x30; NOT 5 is ~5 = -6; MAX gives 9
		// either way round.
		assertArrayEquals(new int[] { -1, -3, 30000000, 230, 1024, 0, 3, -4, 0x30, -6, 9, 9 }, ints(stack));
	}

	@Test
	void stringInstructions() {
		ScriptStack stack = run(script(0, null,
				PUSH_STRING, "Hello World", PUSH_INT, 6, PUSH_INT, 11, SUBSTRING, 0,
				PUSH_STRING, "MiXeD", LOWER_CASE, 0,
				PUSH_STRING, "apple", PUSH_STRING, "Banana", COMPARE, 0,
				PUSH_STRING, "same", PUSH_STRING, "same", COMPARE, 0,
				PUSH_STRING, "abc", PUSH_STRING, "ab", COMPARE, 0,
				PUSH_STRING, "a", PUSH_STRING, "b", PUSH_INT, 0, OPEN_LINK, 0, // takes its two strings and an int
				PUSH_STRING, "after"));
		// Three strings remain: "World" (characters 6 to 11), "mixed" and "after"; the link
		// instruction took both its strings and its int and pushed nothing, since the only ints
		// left are the three compare results.
		assertEquals(3, stack.objectStackPointer * 2010348583);
		assertEquals("World", stack.objectStack[0]);
		assertEquals("mixed", stack.objectStack[1]);
		assertEquals("after", stack.objectStack[2]);
		int[] order = ints(stack);
		assertEquals(3, order.length);
		assertTrue(order[0] < 0, "case is ignored: apple sorts before Banana");
		assertEquals(0, order[1]);
		assertTrue(order[2] > 0, "the longer string sorts after its prefix");
	}

	/** The page hook takes its int and gives back one answer, 0 when the client runs outside a page. */
	@Test
	void pageHookTakesItsIntAndPushesOneAnswer() {
		ScriptStack stack = run(script(0, null, PUSH_INT, 1, PUSH_INT, 5, PAGE_HOOK, 0));
		// The 1 pushed first is untouched; the hook popped 5 and pushed 0.
		assertArrayEquals(new int[] { 1, 0 }, ints(stack));
	}

	/** A switch pops its key and jumps by the table's offset for it; a missing key falls through. */
	@Test
	void switchJumpsByTheTableOffset() {
		// Key 10 jumps 2 instructions and key 20 jumps 3, counted from the one after the switch.
		int[] table = { 10, 2, 20, 3 };
		Object[] body = { SWITCH, 0, PUSH_INT, 1, PUSH_INT, 2, PUSH_INT, 3, PUSH_INT, 4 };
		// Key 10 skips the pushes of 1 and 2, key 20 also skips 3, and key 30, absent from the
		// table, runs them all.
		assertArrayEquals(new int[] { 3, 4 }, ints(run(script(0, table, prepend(10, body)))));
		assertArrayEquals(new int[] { 4 }, ints(run(script(0, table, prepend(20, body)))));
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, ints(run(script(0, table, prepend(30, body)))));
	}

	/**
	 * Puts the key's push ahead of the body so the switch pops it.
	 */
	static Object[] prepend(int key, Object[] body) {
		Object[] all = new Object[body.length + 2];
		all[0] = PUSH_INT;
		all[1] = key;
		System.arraycopy(body, 0, all, 2, body.length);
		return all;
	}

	/** The comparisons pop two ints (or longs) and jump by their operand when the rule holds. */
	@Test
	void comparisonsJumpWhenTheirRuleHolds() {
		java.util.Map<Integer, java.util.function.BiPredicate<Long, Long>> rules = new java.util.LinkedHashMap<>();
		rules.put(JUMP_IF_NOT_LESS, (a, b) -> a >= b);
		rules.put(JUMP_IF_NOT_EQUAL, (a, b) -> !a.equals(b));
		rules.put(JUMP_IF_LONGS_EQUAL, (a, b) -> a.equals(b));
		rules.put(JUMP_IF_LONG_LESS, (a, b) -> a < b);
		rules.put(JUMP_IF_LONG_LESS_EQUAL, (a, b) -> a <= b);
		long[][] pairs = { { 5, 5 }, { 3, 5 }, { 5, 3 } };
		for (java.util.Map.Entry<Integer, java.util.function.BiPredicate<Long, Long>> rule : rules.entrySet()) {
			int code = rule.getKey();
			// These three compare longs, so their operands go in with PUSH_LONG.
			boolean longs = code == JUMP_IF_LONGS_EQUAL || code == JUMP_IF_LONG_LESS || code == JUMP_IF_LONG_LESS_EQUAL;
			for (long[] pair : pairs) {
				// The jump operand of 1 skips exactly the push of 100, so the result shows whether
				// the rule held.
				ScriptStack stack = run(script(0, null,
						longs ? PUSH_LONG : PUSH_INT, longs ? (Object) pair[0] : (Object) (int) pair[0],
						longs ? PUSH_LONG : PUSH_INT, longs ? (Object) pair[1] : (Object) (int) pair[1],
						code, 1,
						PUSH_INT, 100,
						PUSH_INT, 7));
				boolean jumps = rule.getValue().test(pair[0], pair[1]);
				assertArrayEquals(jumps ? new int[] { 7 } : new int[] { 100, 7 }, ints(stack),
						"instruction " + code + " on " + pair[0] + ", " + pair[1]);
				// No comparison moved the object stack base.
				assertEquals(0, stack.objectStackBase * -1133706679);
			}
		}
		// The plain jump always skips the push of 100.
		assertArrayEquals(new int[] { 7 }, ints(run(script(0, null, JUMP, 1, PUSH_INT, 100, PUSH_INT, 7))));
	}

	/**
	 * A call takes its arguments off the caller's stack and the caller goes on after the callee
	 * ends; calls nested deeper than the frame stack allows end the script.
	 */
	@Test
	@Timeout(10)
	void callTakesArgumentsAndReturns() {
		// Callee 90001 takes two int arguments and pushes 9.
		ScriptLoader.scriptCache.put(script(2, null, PUSH_INT, 9), 90001);
		// The call takes 6 and 7 as the callee's arguments, leaving 1; the callee's 9 follows,
		// then the caller's 8.
		ScriptStack stack = run(script(0, null, PUSH_INT, 1, PUSH_INT, 6, PUSH_INT, 7, CALL, 90001, PUSH_INT, 8));
		assertArrayEquals(new int[] { 1, 9, 8 }, ints(stack));
		assertEquals(0, stack.opCount * -280944409);

		// Script 90002 pushes 1 and calls itself without end.
		ScriptLoader.scriptCache.put(script(0, null, PUSH_INT, 1, CALL, 90002), 90002);
		// The pool depth must be the same after the run, so the aborted calls gave back every
		// frame they took.
		int depth = ScriptStackPool.depth * -984800211;
		stack = run(script(0, null, CALL, 90002, PUSH_INT, 5));
		assertEquals(50, stack.opCount * -280944409, "stops when the 50 frames are full");
		assertEquals(depth, ScriptStackPool.depth * -984800211);
	}

	/** An array made with type 'i' (105) starts at 0, any other type at -1; stores and loads keep to its size. */
	@Test
	void arraysAreMadeBeforeUse() {
		// 42 is stored at index 2, then indexes 2 and 1 of the int array load 42 and 0; array 1,
		// typed 115 with its number in the high 16 bits, starts at -1; its index 1 is past size 1,
		// so the push of 9 never runs.
		assertArrayEquals(new int[] { 42, 0, -1 }, ints(run(script(0, null,
				PUSH_INT, 3, ARRAY_INIT, 105, // array 0, three ints
				PUSH_INT, 2, PUSH_INT, 42, ARRAY_STORE, 0,
				PUSH_INT, 2, ARRAY_LOAD, 0, PUSH_INT, 1, ARRAY_LOAD, 0,
				PUSH_INT, 1, ARRAY_INIT, 1 << 16 | 115, PUSH_INT, 0, ARRAY_LOAD, 1,
				PUSH_INT, 1, ARRAY_LOAD, 1, PUSH_INT, 9)))); // past the size: the script ends
	}

	/** Varbit bits start..end of a varp, as the settings archive codes them (opcode 1). */
	static BufferedSettings varbit(int varp, int start, int end) {
		BufferedSettings settings = new BufferedSettings();
		// Opcode 1, the varp as a zero high byte and a low byte, then the start and end bits.
		settings.decodeOpcodes(new RSByteBuffer(new byte[] { 1, 0, (byte) varp, (byte) start, (byte) end, 0 }), 0);
		return settings;
	}

	/** Setting a varbit changes only its bits of the varp; a value too wide for it stores 0. */
	@Test
	void varbitInstructionsKeepToTheirBits() {
		DefinitionLoader2 savedLoader = DefinitionLoaderHolder.loader;
		BitStore savedStore = ShaderDefinition.bitStore;
		try {
			DefinitionLoaderHolder.loader = new DefinitionLoader2(null, null, null);
			DefinitionLoaderHolder.loader.resourceCache.put(varbit(3, 4, 7), 70);
			DefinitionLoaderHolder.loader.resourceCache.put(varbit(3, 28, 31), 71);
			ShaderDefinition.bitStore = new BitStore();
			// 0xa0f has bits 4 to 7 and bits 28 to 31 clear.
			ShaderDefinition.bitStore.rawValues[3] = 0xa0f;
			ScriptStack stack = run(script(0, null,
					PUSH_INT, 9, SET_VARBIT, 70, GET_VARBIT, 70,
					PUSH_INT, 16, SET_VARBIT, 70, GET_VARBIT, 70,
					PUSH_INT, 15, SET_VARBIT, 71, GET_VARBIT, 71));
			// Worked: 9 in bits 4..7 gives 0xa9f and reads back 9; 16 needs five bits, so 0 is
			// stored and the varp is 0xa0f again; 15 in bits 28..31 gives 0xf0000a0f and reads
			// back 15.
			assertArrayEquals(new int[] { 9, 0, 15 }, ints(stack));
			assertEquals(0xf0000a0f, ShaderDefinition.bitStore.getVarp(3, 0));
		} finally {
			DefinitionLoaderHolder.loader = savedLoader;
			ShaderDefinition.bitStore = savedStore;
		}
	}

	/** The friend-world instruction reads the friend list once it has loaded, and 0 past its end. */
	@Test
	void friendWorldComesFromTheFriendList() {
		ClientHelper[] savedFriends = client.friends;
		int savedCount = client.friendCount;
		int savedState = client.gameMode;
		try {
			client.friends = new ClientHelper[200];
			for (int i = 0; i < 2; i++) {
				client.friends[i] = new ClientHelper();
				// Friend 0 is on world 301, friend 1 on world 0.
				client.friends[i].world = (i == 0 ? 301 : 0) * -1810346417; // as the friend-list packet stores it
			}
			client.friendCount = 2 * 879068503;
			client.gameMode = 1753586662; // the list has loaded (state 2), as the friend-list packet sets it
			// Index 1 gives 0, index 0 gives 301, and index 2, past the count of 2, gives 0.
			assertArrayEquals(new int[] { 0, 301, 0 }, ints(run(script(0, null,
					PUSH_INT, 1, FRIEND_WORLD, 0, PUSH_INT, 0, FRIEND_WORLD, 0, PUSH_INT, 2, FRIEND_WORLD, 0))));
		} finally {
			client.friends = savedFriends;
			client.friendCount = savedCount;
			client.gameMode = savedState;
		}
	}

	static ClientHelper named(String name) {
		ClientHelper helper = new ClientHelper();
		helper.name = name;
		return helper;
	}

	/**
	 * Adding a name to the ignore list is refused with a message, and nothing sent, when the
	 * name is already ignored or is a friend.
	 */
	@Test
	void ignoreAddRefusesListedNames() {
		ClientHelper[] savedFriends = client.friends, savedIgnores = client.ignores;
		int savedFriendCount = client.friendCount, savedIgnoreCount = client.ignoreCount;
		Language savedLanguage = IcmpHolder.language;
		try {
			IcmpHolder.language = Language.EN;
			client.ignores = new ClientHelper[100];
			client.ignores[0] = named("Bob");
			client.ignores[1] = named("Carol");
			client.ignoreCount = 2 * -670737317;
			client.friends = new ClientHelper[200];
			client.friends[0] = named("Dave");
			client.friendCount = 879068503;
			// Each refusal adds one chat message, so the count rises by two.
			int messages = ChatHistory.getCount();
			ScriptStack stack = run(script(0, null,
					PUSH_STRING, "Carol", IGNORE_ADD, 0, PUSH_STRING, "Dave", IGNORE_ADD, 0, PUSH_INT, 1));
			assertArrayEquals(new int[] { 1 }, ints(stack), "the script runs on past both refusals");
			assertEquals(messages + 2, ChatHistory.getCount());
		} finally {
			client.friends = savedFriends;
			client.ignores = savedIgnores;
			client.friendCount = savedFriendCount;
			client.ignoreCount = savedIgnoreCount;
			IcmpHolder.language = savedLanguage;
		}
	}
	/** A quick-chat phrase chosen by its id goes out in the script packet: its size, then 2, the phrase id and its values. */
	@Test
	void quickChatPhraseGoesOutInTheScriptPacket() {
		ItemComparator savedPhrases = ComparatorHolder.comparator, savedFlags = LookupTables.flagTable;
		NetworkConnection savedConnection = client.connection;
		int savedState = client.gameState;
		try {
			ComparatorHolder.comparator = new ItemComparator(Language.EN, DefinitionDecodeTest.archiveOfGroups(null, new byte[][] { { 0 } }), null, null);
			client.connection = new NetworkConnection();
			client.connection.cipher = new IsaacCipher(new int[4]);
			ConfigLoader.setGameState(1, 0);
			run(script(0, null, PUSH_INT, 300, QUICK_CHAT_PHRASE, 0, QUICK_CHAT_SEND, 0));
			OutgoingPacket packet = (OutgoingPacket) client.connection.queue.first((byte) 0);
			assertSame(PacketType.scriptPacket, packet.packetType);
			// Two opcode bytes, the size, then 2 and phrase 300, which has no file and so no values.
			assertEquals(2 + 4, packet.offset * 457699215);
			// The size byte is 3: the 2, then phrase 300 as its high byte 1 and low byte 44.
			assertArrayEquals(new byte[] { 3, 2, 300 >> 8, (byte) 300 }, java.util.Arrays.copyOfRange(packet.buffer.data, 2, 6));
		} finally {
			ComparatorHolder.comparator = savedPhrases;
			LookupTables.flagTable = savedFlags;
			client.connection = savedConnection;
			client.gameState = savedState;
		}
	}

	/** The selected map element is the first on the list whose definition shows: hidden ones are passed over for the next. */
	@Test
	void selectedMapElementPassesOverHiddenOnes() {
		CacheManager savedElements = CacheHolder.cacheManager;
		ScreenMode savedMode = ScreenMode.mapElementMode;
		try {
			ScreenMode.mapElementMode = new ScreenMode(0);
			// Element 0 is hidden (opcode 8, 0), element 1 shows.
			CacheHolder.cacheManager = new CacheManager(null, Language.EN, DefinitionDecodeTest.archiveOfGroups(new byte[][] { { 8, 0, 0 }, { 0 } }), DefinitionDecodeTest.archive());
			int[][] elements = { { 0, 10, 20 }, { 0, 11, 21 }, { 1, 30, 40 } }; // definition, x, y
			for (int[] element : elements) {
				ScrollState loc = new ScrollState(element[0]);
				// The element's x goes in scrollY and its y in viewHeight.
				loc.scrollY = element[1] * 108237569;
				loc.viewHeight = element[2] * -1126599237;
				LookupLoaderSub.objects.add(loc, (byte) 0);
			}
			// The first two elements use hidden definition 0, so the third, with definition 1, is
			// chosen; its id is pushed, then its place packed as 30 << 14 | 40.
			assertArrayEquals(new int[] { 1, 30 << 14 | 40 }, ints(run(script(0, null, SELECTED_MAP_ELEMENT, 0))));
		} finally {
			// Cleared so the elements added here never reach later tests.
			LookupLoaderSub.objects.clear((byte) 0);
			CacheHolder.cacheManager = savedElements;
			ScreenMode.mapElementMode = savedMode;
		}
	}
}
