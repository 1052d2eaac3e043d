import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The definition decoders as the loaders drive them: opcode streams stored as files of a config
 * archive, fetched through the loader's getter, then read back through the fields and paths the
 * program uses (options, morphs through varbits, params, model ids and sizes).
 */
class DefinitionDecodeTest {
	ScreenMode savedDefinitionIndex;

	@BeforeEach
	void oneFilePerGroup() {
		savedDefinitionIndex = ScreenMode.definitionIndex;
		ScreenMode.definitionIndex = new ScreenMode(99); // no shift: group = id, file 0
	}

	@AfterEach
	void restore() {
		ScreenMode.definitionIndex = savedDefinitionIndex;
	}

	/** An opcode stream written the way the decoders read it. */
	static class Stream extends ByteArrayOutputStream {
		Stream b(int... values) {
			for (int value : values)
				write(value);
			return this;
		}

		Stream s(int... values) {
			for (int value : values)
				b(value >> 8, value);
			return this;
		}

		Stream i(int... values) {
			for (int value : values)
				b(value >> 24, value >> 16, value >> 8, value);
			return this;
		}

		Stream str(String text) {
			for (char c : text.toCharArray())
				write(c);
			return b(0);
		}
	}

	/** An archive in memory whose group g holds files[g] as its only file (null: no such group). */
	static ArchiveCache archive(byte[]... files) {
		byte[][][] groups = new byte[files.length][][];
		for (int g = 0; g < files.length; g++)
			groups[g] = files[g] == null ? null : new byte[][] { files[g] };
		return archiveOfGroups(groups);
	}

	/** An archive in memory whose group g holds the files groups[g][0..] (null: no such group). */
	static ArchiveCache archiveOfGroups(byte[][]... groups) {
		byte[][] containers = new byte[groups.length][];
		RSByteBuffer table = new RSByteBuffer(100 + groups.length * 20);
		table.writeByte(6, 0);
		table.writeInt(1, 0);
		table.writeByte(0, 0);
		int count = 0;
		for (byte[][] files : groups)
			if (files != null)
				count++;
		table.writeShort(count, 0);
		for (int g = 0, last = 0; g < groups.length; g++)
			if (groups[g] != null) {
				table.writeShort(g - last, 0);
				last = g;
				containers[g] = FileStoreTest.container(0, pack(groups[g]), -1);
			}
		for (byte[] container : containers)
			if (container != null) {
				CRC32 crc = new CRC32();
				crc.update(container);
				table.writeInt((int) crc.getValue(), 0);
			}
		for (int g = 0; g < count; g++)
			table.writeInt(1, 0);
		for (byte[][] files : groups)
			if (files != null)
				table.writeShort(files.length, 0);
		for (byte[][] files : groups)
			if (files != null)
				for (int f = 0; f < files.length; f++)
					table.writeShort(f == 0 ? 0 : 1, 0);
		return inMemory(FileStoreTest.container(0, java.util.Arrays.copyOf(table.data, table.position * -463893485), -1), containers, 100);
	}

	/** An archive over a store in memory: its packed index, group g's container containers[g], and the percent it gives a group as loaded. */
	static ArchiveCache inMemory(byte[] index, byte[][] containers, int percent) {
		CRC32 crc = new CRC32();
		crc.update(index);
		int indexCrc = (int) crc.getValue();
		return new ArchiveCache(new AbstractChunkStore() {
			void resize(int size) { }
			CacheNodeChunk takeNode(byte unused) { return new CacheNodeChunk(index, indexCrc, null); }
			byte[] readBytes(int group, int unused) { return group < containers.length ? containers[group] : null; }
			void writeAt(int index, byte value) { }
			void removeAt(int index) { }
			CacheNodeChunk getHead() { return null; }
			byte[] readChunk(int index) { return null; }
			byte[] getChunk(int index) { return null; }
			void seek(int position) { }
			int computeIndex(int index, int length) { return percent; }
			int computeSize(int index) { return percent; }
		}, false, 0);
	}

	/** A group's files packed in one chunk: the files, each one's size as a delta from the one before, the chunk count. */
	static byte[] pack(byte[][] files) {
		if (files.length == 1)
			return files[0];
		Stream out = new Stream();
		for (byte[] file : files)
			out.write(file, 0, file.length);
		for (int f = 0, last = 0; f < files.length; last = files[f].length, f++)
			out.i(files[f].length - last);
		return out.b(1).toByteArray();
	}

	/** Player variables as a definition sees them. */
	static VarSource vars(java.util.Map<Integer, Integer> varps, java.util.Map<Integer, Integer> varbits) {
		return new VarSource() {
			public int getVarp(int id, int unused) { return varps.getOrDefault(id, 0); }
			public int getVarbit(int id, byte unused) { return varbits.getOrDefault(id, 0); }
		};
	}

	/**
	 * Locs: names and options (the members ones dropped off members worlds), the interactive and
	 * support flags worked out after decoding, morphs through a varp or varbit with their default
	 * child, and params.
	 */
	@Test
	void locDefinitionsDecodeOptionsMorphsAndParams() {
		byte[] door = new Stream().b(1, 1, 10, 1).i(7).b(2).str("Door").b(30).str("Open").b(151).str("Knock")
				.b(77).s(65535, 17).b(1).i(3, 2).b(249, 2, 0, 0, 0, 7).i(-9).b(1, 0, 0, 8).str("key").b(0).toByteArray();
		byte[] lever = new Stream().b(92).s(12, 65535).i(1).b(1).i(-1, 3).b(17, 0).toByteArray();
		byte[] rock = new Stream().b(1, 1, 22, 1).i(6).b(19, 0).b(106, 2).i(5).b(1).i(6).b(3).b(0).toByteArray();
		byte[] wall = new Stream().b(75, 0, 27, 0).toByteArray();
		ArchiveCache archive = archive(door, lever, null, rock, wall);
		ArchiveCache models = archive(null, null, null, null, null, null, null, new byte[] { 1 });
		DefinitionLoader6 members = new DefinitionLoader6(null, Language.EN, true, archive, models);
		ObjectDefinition5 def = members.getDefinition(0);
		assertSame(def, members.getDefinition(0));
		assertEquals("Door", def.name);
		assertArrayEquals(new String[] { "Open", "Knock", null, null, null, null }, def.actions);
		assertEquals(7, def.modelIdGroups[0][0]);
		// Models come from the model archive: the door's model 7 is there, the rock's model 6 isn't.
		assertTrue(def.areModelsReadyFor(10, 0) && def.areModelsReadyForKindB(0));
		assertEquals(1, def.actionFlags * 789305067); // has options: interactive
		assertEquals(1, def.minimapIconId * -330714117); // solid by default: supports items
		assertEquals(-9, def.getIntParam(7, 5, 0));
		assertEquals(5, def.getIntParam(6, 5, 0));
		assertEquals("key", def.getStringParam(8, "none", (byte) 0));
		// Varp 17 picks the child: state 0 is loc 3, state 1 loc 2 (absent: defaults only); past the end, no default.
		assertEquals(3, members.getDefinition(0).resolveMorph(vars(java.util.Map.of(17, 0), java.util.Map.of())).typeIndex * -4685457);
		ObjectDefinition5 absent = def.resolveMorph(vars(java.util.Map.of(17, 1), java.util.Map.of()));
		assertEquals("null", absent.name);
		assertNull(def.resolveMorph(vars(java.util.Map.of(17, 2), java.util.Map.of())));

		ObjectDefinition5 leverDef = members.getDefinition(1);
		assertEquals(0, leverDef.minimapIconId * -330714117); // opcode 17: not solid, nothing stands on it
		assertEquals(0, leverDef.actionFlags * 789305067);
		// Varbit 12 wins over the varp; an unknown state or a -1 entry falls back to the default child.
		assertEquals(3, leverDef.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(12, 1))).typeIndex * -4685457);
		assertEquals(1, leverDef.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(12, 0))).typeIndex * -4685457);
		assertEquals(1, leverDef.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(12, 9))).typeIndex * -4685457);

		ObjectDefinition5 rockDef = members.getDefinition(3);
		assertEquals(0, rockDef.actionFlags * 789305067); // opcode 19 said 0, options or not
		assertFalse(rockDef.areModelsReadyFor(22, 0) || rockDef.areModelsReadyForKindB(0));
		assertTrue(rockDef.areModelsReadyFor(10, 0)); // no group of that shape: nothing to wait for
		// Weights 1 and 3 scale to 16383 and 49151 of 65535; every roll lands on one of the two.
		assertArrayEquals(new int[] { 16383, 49151 }, rockDef.morphWeights);
		for (int roll = 0; roll < 200; roll++) {
			int morph = rockDef.getRandomMorph();
			assertTrue(morph == 5 || morph == 6);
		}
		assertEquals(0, members.getDefinition(4).minimapIconId * -330714117); // opcode 75 said 0

		// Off members worlds the members options (150..154) are dropped, the others stay.
		DefinitionLoader6 free = new DefinitionLoader6(null, Language.EN, false, archive, models);
		assertArrayEquals(new String[] { "Open", null, null, null, null, null }, free.getDefinition(0).actions);
	}

	/**
	 * Sequences: frame ids (low shorts, then high shorts) with their durations, the loop offset,
	 * loop count and other settings with their defaults, the precedences worked out after decoding,
	 * per-part tables; and whether the frames a sequence names are loaded.
	 */
	@Test
	void sequencesDecodeFramesAndDefaults() {
		ScreenMode savedMode = ScreenMode.screenMode;
		ArchiveCache savedFrames = SkeletonSet.indexArchive, savedBases = SkeletonSet.dataArchive;
		int savedArchiveMode = NativeTerrainModel.archiveMode;
		ScreenMode.screenMode = new ScreenMode(98);
		try {
			byte[] walk = new Stream().b(1).s(2, 5, 7, 5, 6, 3, 3).b(2).s(1).b(3, 1, 4).b(10, 1).b(8, 3)
					.b(13).s(2).b(2, 1, 2, 3).s(9).b(0).b(19, 1, 40).b(20, 0).s(300, 400).b(249, 1, 0, 0, 0, 10).i(77).b(0).toByteArray();
			DefinitionLoader7 loader = new DefinitionLoader7(null, Language.EN, archive(walk, new byte[] { 0 }), archive(), archive());
			ObjectDefinition6 seq = loader.fetchDefinition(0);
			assertSame(seq, loader.fetchDefinition(0));
			assertArrayEquals(new int[] { 0x30005, 0x30006 }, seq.frames);
			assertArrayEquals(new int[] { 5, 7 }, seq.frameDurations);
			assertEquals(1, seq.scaleX * 275801129); // loop back one frame
			assertEquals(3, seq.translucency * -2082650039); // loops
			assertEquals(2, seq.actionGroup * 722953533); // unset, with a part mask: 2
			assertEquals(1, seq.mapIconType * -1013872587); // as given
			assertTrue(seq.colorFilter[4] && !seq.colorFilter[3]);
			assertArrayEquals(new int[] { 0x010203, 9 }, seq.modelSets[0]);
			assertNull(seq.modelSets[1]);
			assertArrayEquals(new int[] { 255, 40 }, seq.colorMap);
			assertArrayEquals(new int[] { 300, 256 }, seq.hueShift);
			assertArrayEquals(new int[] { 400, 256 }, seq.saturationShift);
			assertEquals(77, seq.getParamInt(10, 0, 0));
			assertFalse(seq.isModelsLoaded(0)); // frame group 3 is not in the frame archive

			ObjectDefinition6 plain = loader.fetchDefinition(1);
			assertEquals(-1, plain.scaleX * 275801129);
			assertEquals(99, plain.translucency * -2082650039);
			assertEquals(5, plain.contourHeight * 1675694665);
			assertEquals(2, plain.lightMode * 383773123);
			assertEquals(0, plain.actionGroup * 722953533);
			assertEquals(0, plain.mapIconType * -1013872587);
			assertTrue(plain.isModelsLoaded(0));
		} finally {
			ScreenMode.screenMode = savedMode;
			NativeTerrainModel.setTargets(savedFrames, savedBases, savedArchiveMode, 0);
		}
	}

	/**
	 * Map elements (the definitions CacheManager loads): label, options, flags, and the two
	 * variable ranges that decide whether the element shows, 65535 meaning no variable.
	 */
	@Test
	void mapElementsShowOnlyWithinTheirVariableRanges() {
		ScreenMode savedMode = ScreenMode.mapElementMode;
		ScreenMode.mapElementMode = new ScreenMode(0);
		try {
			byte[] bank = new Stream().b(3).str("Bank").b(10).str("Open").b(12).str("Close").b(7, 2, 8, 0)
					.b(9).s(65535, 40).b(2, 4).b(20).s(7, 65535).b(1, 1).b(0).toByteArray();
			byte[] shopFile = new Stream().b(9).s(12, 65535).b(0, 0).b(0).toByteArray();
			CacheManager elements = new CacheManager(null, Language.EN, archiveOfGroups(new byte[][] { { 0 }, bank, shopFile }), archive());
			NpcDefinition def = elements.loadEntry(1, 0);
			assertSame(def, elements.loadEntry(1, 0));
			assertEquals("Bank", def.name);
			assertArrayEquals(new String[] { "Open", null, "Close", null, null }, def.actions);
			assertFalse(def.clickable);
			assertTrue(def.interactionFlag);
			assertFalse(def.alwaysVisible);
			assertTrue(def.meetsVarConditions(vars(java.util.Map.of(40, 3), java.util.Map.of(7, 1)), 0));
			assertTrue(def.meetsVarConditions(vars(java.util.Map.of(40, 4), java.util.Map.of(7, 1)), 0));
			assertFalse(def.meetsVarConditions(vars(java.util.Map.of(40, 5), java.util.Map.of(7, 1)), 0));
			assertFalse(def.meetsVarConditions(vars(java.util.Map.of(40, 2), java.util.Map.of(7, 0)), 0));

			NpcDefinition shop = elements.loadEntry(2, 0); // varbit 12 must be 0, no second range
			assertTrue(shop.meetsVarConditions(vars(java.util.Map.of(), java.util.Map.of(12, 0)), 0));
			assertFalse(shop.meetsVarConditions(vars(java.util.Map.of(), java.util.Map.of(12, 1)), 0));

			NpcDefinition plain = elements.loadEntry(0, 0);
			assertTrue(plain.alwaysVisible && plain.clickable);
			assertTrue(plain.meetsVarConditions(vars(java.util.Map.of(), java.util.Map.of()), 0));
		} finally {
			ScreenMode.mapElementMode = savedMode;
		}
	}

	/**
	 * Enums: key and value types, the default for a missing key, keyed maps and indexed arrays
	 * (the array wins), and the reverse lookup the script ops use, map keys in ascending order.
	 * Structs: a table of int and string params.
	 */
	@Test
	void enumsLookUpBothWaysAndStructsHoldParams() {
		byte[] map = new Stream().b(1, 'i', 2, 's', 4).s(4).b(6, 3).s(9, 10, 5, 10, 2, 11).b(0).toByteArray();
		byte[] array = new Stream().b(3).str("none").b(7, 4, 2, 3).str("b").b(1).str("a").b(0).toByteArray();
		DefinitionTableLoader tables = new DefinitionTableLoader(archiveOfGroups(new byte[][] { map, array }));
		DefinitionTable table = tables.getTable(0, (byte) 0);
		assertSame(table, tables.getTable(0, (byte) 0));
		assertEquals('i', table.firstChar);
		assertEquals('s', table.secondChar);
		assertEquals(3, table.getEntryCount());
		assertEquals(10, table.getIntWithFallback(5, 0));
		assertEquals(4, table.getIntWithFallback(7, 0));
		assertArrayEquals(new int[] { 5, 9 }, table.getIndicesFor(10, 0));
		assertArrayEquals(new int[] { 2 }, table.getIndicesFor(11, 0));
		assertNull(table.getIndicesFor(12, 0));

		DefinitionTable strings = tables.getTable(1, (byte) 0);
		assertEquals("b", strings.getString(3, (short) 0));
		assertEquals("none", strings.getString(0, (short) 0));
		assertEquals("none", strings.getString(9, (short) 0)); // past the end: the default, no throw
		assertArrayEquals(new int[] { 3 }, strings.getIndicesFor("b", 0));
		assertNull(tables.getTable(2, (byte) 0).getIndicesFor(1, 0)); // no file: an empty table

		int savedGroup = StructLoader.structGroup;
		StructLoader.structGroup = 0;
		try {
			byte[] struct = new Stream().b(249, 2, 0, 1, 0, 0).i(123456).b(1, 0, 0, 4).str("text").b(0).toByteArray();
			StructLoader structs = new StructLoader(archiveOfGroups(new byte[][] { { 0 }, struct }));
			ParamHolder holder = structs.get(1, 0);
			assertEquals(123456, holder.getIntParam(65536, -1, 0));
			assertEquals("text", holder.getStringParam(4, "", 0));
			assertEquals(-1, holder.getIntParam(5, -1, 0));
			assertEquals("", structs.get(0, 0).getStringParam(4, "", 0));
		} finally {
			StructLoader.structGroup = savedGroup;
		}
	}

	/**
	 * Npcs: model ids in both big-smart forms, size, options (the 150..154 ones only where the
	 * loader keeps them), morphs through a varp or varbit with 65535 read as none, the default
	 * morph of opcode 118, params, and what postDecode fills in.
	 */
	@Test
	void npcDefinitionsDecodeModelsOptionsAndMorphs() {
		ScreenMode savedMode = ScreenMode.npcIndex;
		ScreenMode.npcIndex = new ScreenMode(97);
		try {
			byte[] guard = new Stream().b(1, 3).s(100).i(0x80000000 | 70000).s(32767).b(2).str("Guard").b(12, 2)
					.b(30).str("Talk-to").b(152).str("Pickpocket").b(106).s(65535, 9).b(1).s(65535, 3)
					.b(249, 1, 0, 0, 1, 0).i(-5).b(0).toByteArray();
			byte[] shifter = new Stream().b(118).s(20, 65535, 1).b(1).s(3, 65535).b(159).b(0).toByteArray();
			ArchiveCache archive = archive(guard, shifter, new byte[] { 0 }, new Stream().b(2).str("Other").b(0).toByteArray());
			ObjectDefinitionLoader npcs = new ObjectDefinitionLoader(GameVariant.MAIN, Language.EN, true, archive, null);
			ObjectDefinition4 def = npcs.getDefinition(0, (byte) 0);
			assertSame(def, npcs.getDefinition(0, (byte) 0));
			assertEquals("Guard", def.name);
			assertArrayEquals(new int[] { 100, 70000, -1 }, def.modelIds);
			assertEquals(2, def.modelSize * -2010317665);
			assertArrayEquals(new String[] { "Talk-to", null, "Pickpocket", null, null }, def.options);
			assertEquals(-5, def.getIntParam(256, 0, 0));
			assertEquals(1, def.variantFlag); // neither 158 nor 159: the main game's value
			// Varp 9: state 0 is "none", state 1 npc 3; past the end, no default morph.
			assertNull(def.resolveMorph(vars(java.util.Map.of(9, 0), java.util.Map.of()), (short) 0));
			assertEquals("Other", def.resolveMorph(vars(java.util.Map.of(9, 1), java.util.Map.of()), (short) 0).name);
			assertNull(def.resolveMorph(vars(java.util.Map.of(9, 2), java.util.Map.of()), (short) 0));

			ObjectDefinition4 shifter2 = npcs.getDefinition(1, (byte) 0);
			assertEquals(0, shifter2.variantFlag);
			assertEquals("Other", shifter2.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(20, 0)), (short) 0).name);
			assertEquals(1, shifter2.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(20, 1)), (short) 0).id * readFactor(-1227144079));
			assertEquals(1, shifter2.resolveMorph(vars(java.util.Map.of(), java.util.Map.of(20, 7)), (short) 0).id * readFactor(-1227144079));

			ObjectDefinition4 plain = npcs.getDefinition(2, (byte) 0);
			assertEquals(0, plain.modelIds.length);
			assertEquals(1, plain.modelSize * -2010317665);
			assertEquals("null", plain.name);
			assertNull(plain.morphIds);

			ObjectDefinitionLoader free = new ObjectDefinitionLoader(null, Language.EN, false, archive, null);
			ObjectDefinition4 other = free.getDefinition(0, (byte) 0);
			assertArrayEquals(new String[] { "Talk-to", null, null, null, null }, other.options);
			assertEquals(0, other.variantFlag);
		} finally {
			ScreenMode.npcIndex = savedMode;
		}
	}

	/**
	 * Quests: started and finished by a varp or varbit reaching a value, points summed over the
	 * finished ones, and the requirements (points, skill levels, quests done, variable ranges)
	 * that must all hold.
	 */
	@Test
	void questsCountPointsAndCheckEveryRequirement() {
		int savedGroup = ConditionCatalog.conditionGroup;
		ConditionCatalog.conditionGroup = 0;
		try {
			byte[] first = new Stream().b(1).str("First").b(3, 1).i(5).s(1, 3).b(9, 2).b(0).toByteArray();
			byte[] second = new Stream().b(1).str("Second").b(2).str("The second").b(4, 1).i(7).s(1, 2).b(9, 5).b(0).toByteArray();
			byte[] third = new Stream().b(1).str("Third").b(15).i(2).b(14, 1, 0, 10).b(13, 1).i(0)
					.b(18, 1).s(9, 2, 4).str("step").b(3, 1).i(6).s(1, 1).b(9, 1).b(0).toByteArray();
			ConditionCatalog quests = new ConditionCatalog(null, Language.EN, archiveOfGroups(new byte[][] { first, second, third }), true);
			ConditionalDefinition quest = quests.getConditionalDefinition(0, 0);
			assertEquals("First", quest.name);
			VarSource started = vars(java.util.Map.of(5, 1, 9, 3), java.util.Map.of(7, 1));
			VarSource done = vars(java.util.Map.of(5, 3, 9, 3), java.util.Map.of(7, 2));
			assertTrue(quest.meetsAnyMinimum(started, 0) && !quest.meetsAnyMaximum(started, (byte) 0));
			assertTrue(quest.meetsAnyMaximum(done, (byte) 0));
			assertTrue(quests.getConditionalDefinition(1, 0).meetsAnyMaximum(done, (byte) 0));
			assertEquals(0, quests.evaluate(started, 0));
			assertEquals(7, quests.evaluate(done, 0)); // 2 + 5; the third isn't done

			ConditionalDefinition last = quests.getConditionalDefinition(2, 0);
			int[] levels = { 10 };
			assertTrue(last.checkAllRequirements(done, levels));
			assertFalse(last.checkAllRequirements(done, new int[] { 9 })); // skill level
			assertFalse(last.checkAllRequirements(started, levels)); // points, and the first quest
			assertFalse(last.checkAllRequirements(vars(java.util.Map.of(5, 3, 9, 5), java.util.Map.of(7, 2)), levels)); // varp 9 past 4
			assertTrue(last.checkAllRequirements(vars(java.util.Map.of(5, 3, 9, 2), java.util.Map.of(7, 0)), levels)); // 2 points are enough
		} finally {
			ConditionCatalog.conditionGroup = savedGroup;
		}
	}

	/**
	 * Graphics (spot animations): model id, scales and the ground offset modes, recolours; and
	 * whether the model they name is in the model archive yet.
	 */
	@Test
	void graphicsDecodeAndFindTheirModel() {
		ScreenMode savedMode = ScreenMode.spotAnimMode;
		ScreenMode.spotAnimMode = new ScreenMode(96);
		try {
			byte[] splash = new Stream().b(1).s(3).b(4).s(200).b(14, 2).b(40, 1).s(10, 20).b(0).toByteArray();
			byte[] smoke = new Stream().b(1).s(4).b(16).s(-3).b(0).toByteArray();
			byte[] model = { 1, 2, 3 };
			CacheLoader graphics = new CacheLoader(null, Language.EN, archive(splash, smoke), archive(null, null, null, model));
			ModelDefinition3 def = graphics.get(0, 0);
			assertSame(def, graphics.get(0, 0));
			assertEquals(3, def.modelId * 1173165873);
			assertEquals(200, def.widthScale * 1979227105);
			assertEquals(128, def.heightScale * 2033298775);
			assertEquals(2, def.renderType);
			assertEquals(512, def.offset * -230726379);
			assertArrayEquals(new short[] { 10 }, def.recolorFrom);
			assertTrue(def.isModelReady(0));

			ModelDefinition3 other = graphics.get(1, 0);
			assertEquals(3, other.renderType);
			assertEquals(-3, other.offset * -230726379);
			assertEquals(128, other.widthScale * 1979227105);
			assertFalse(other.isModelReady(0)); // model 4 isn't in the archive
		} finally {
			ScreenMode.spotAnimMode = savedMode;
		}
	}

	/** A config cache made without an archive gives an empty holder for an id it has not read. */
	@Test
	void configCacheWithoutAnArchiveGivesAnEmptyHolder() {
		ConfigCache cache = new ConfigCache(null, Language.EN, null);
		CacheHolder holder = cache.getDefinition(5);
		assertNotNull(holder);
		assertSame(holder, cache.getDefinitionAt(5, 0));
	}

	/** The read factor of a field written times w. */
	static int readFactor(int w) {
		return java.math.BigInteger.valueOf(w & 0xffffffffL).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
	}
}
