/*
 * Checks that the player update, the npc update and the skill packet leave the state that other
 * client code then reads. Each test drives the real decoders with hand-built bit streams and
 * packet bodies. world() installs a fresh 104x104 world based at 3136,3136 into the client's
 * static fields, after saving every static it replaces. restore() puts those statics back and
 * unlinks npc 7 from client.npcTable, so no npc, definition or connection passes from one test to
 * the next. addNpc is the shared way to place npc 7; the tests then inspect the decoded actor, the
 * loc sound sources, the script stack or the skill arrays.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The effects the player and npc updates and the skill packet carry: a player's tint and the
 * target it turns to, the npc list the animation reset walks, an npc's ambient sound, and the
 * skill levels a script reads.
 */
class ActorEffectsTest {
	/**
	 * Statics that world() replaces and restore() puts back; each is read before world()
	 * overwrites it.
	 */
	RequestHandler savedWorld;
	Player savedLocal;
	int savedLocalIndex, savedCycle, savedTracked;
	ObjectDefinitionLoader savedNpcs;
	NetworkConnection savedConnection;
	ClientSettings savedPreferences;
	DefinitionLoader7 savedSequences;
	/**
	 * A plain definition with only modelSize set, cached as id 5; addNpc gives it to every npc it
	 * adds.
	 */
	ObjectDefinition4 plain = new ObjectDefinition4();

	@BeforeEach
	void world() {
		savedWorld = client.world;
		savedLocal = ClientUtils.localPlayer;
		savedLocalIndex = client.localPlayerIndex;
		savedCycle = client.gameCycle;
		savedTracked = client.trackedCount;
		savedNpcs = NpcConfig.definitions;
		savedConnection = client.connection;
		savedPreferences = ClientState.preferences;
		savedSequences = AnimationState.loader;
		// A 104-tile square world with collision data and grid collision maps for all four planes,
		// so the npc and player updates have tiles to place actors on.
		RequestHandler world = new RequestHandler(false);
		world.base = new WorldCoordinate(0, 3136, 3136);
		world.sizeX = world.sizeY = 104;
		world.collisionData = new CollisionData(4, 104, 104);
		world.environment = new SceneCameraController(null, 13, 13);
		for (int plane = 0; plane < 4; plane++)
			world.collisionMaps[plane] = CameraActor.createGrid(104, 104, (byte) 0);
		client.world = world;
		client.localPlayerIndex = PlayerNpcUpdateTest.LOCAL * 947888971;
		// Clearing both the player array and the sync reader's arrays leaves an empty player list
		// for initLocal to fill.
		java.util.Arrays.fill(client.players, null);
		PlayerSyncReader.clearPlayerArrays();
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		// A loader built without archives; the tests supply definitions by putting them into its
		// definitionCache, id 5 here and id 6 in the sound test.
		NpcConfig.definitions = new ObjectDefinitionLoader(null, null, false, null, null);
		plain.modelSize = 1 * -387375265;
		NpcConfig.definitions.definitionCache.put(plain, 5);
		client.connection = new NetworkConnection();
		// gameCycle is fixed so that tint cycles can be checked as absolute values: offsets of +10
		// and +100 from cycle 500 give 510 and 600.
		client.gameCycle = 500 * 1648501807;
		client.trackedCount = 0;
	}

	@AfterEach
	void restore() {
		// npc 7 is the only npc any test adds, so it is the only node unlinked; leaving it in
		// npcTable would carry it into the next test.
		for (int index : new int[] { 7 }) {
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node != null)
				node.unlink(0);
		}
		client.world = savedWorld;
		ClientUtils.localPlayer = savedLocal;
		client.localPlayerIndex = savedLocalIndex;
		java.util.Arrays.fill(client.players, null);
		PlayerSyncReader.clearPlayerArrays();
		client.gameCycle = savedCycle;
		client.trackedCount = savedTracked;
		// npcCount is zeroed rather than saved, because the npc updates in these tests change it.
		client.npcCount = 0;
		NpcConfig.definitions = savedNpcs;
		client.connection = savedConnection;
		ClientState.preferences = savedPreferences;
		AnimationState.setLoader(savedSequences);
	}

	/** Adds npc 7 with definition 5, dx tiles east and dy north of the local player, with no update block. */
	static NpcEntity addNpc(int dx, int dy) {
		// The first 8 bits give the count of npcs kept, here 0. Then comes one add: index 7 in 15
		// bits, and dx and dy as 5-bit values, so dx = -1 is sent as 31. Three more small fields
		// follow, then definition 5 in 15 bits, and END_OF_ADDS in 15 bits ends the list.
		PlayerNpcUpdateTest.Bits add = new PlayerNpcUpdateTest.Bits().put(0, 8);
		add.put(7, 15).put(dx & 31, 5).put(dy & 31, 5).put(0, 3).put(0, 1).put(1, 1).put(5, 15).put(NpcSync.END_OF_ADDS, 15);
		PlayerNpcUpdateTest.npcUpdate(add);
		// The new npc is read back from npcTable under key 7, so an add that did not happen fails
		// here and not in the test's asserts.
		return (NpcEntity) ((ObjectNode) client.npcTable.get(7)).value;
	}

	/**
	 * Mask 0x80000 (mask bytes 0x0c, 0x01, 0x08) tints the player for cycles +10..+100 in the
	 * fields Player.prepareModel reads, and mask 8 names npc 7 as the target, which the turn
	 * faces: the npc three tiles north puts it at heading 8192, and the drawn model turns there.
	 */
	@Test
	void tintAndTargetFromThePlayerUpdate() {
		Player local = PlayerNpcUpdateTest.initLocal(0, 0);
		addNpc(0, 3);
		PlayerNpcUpdateTest.Bits update = new PlayerNpcUpdateTest.Bits().put(1, 1).put(1, 1).put(0, 2).align();
		update.put(0, 1).put(3, 2).put(2045, 11);
		// The update block: the three mask bytes, then the tint as four bytes stored in altered
		// form (0 + 128, then 7 and 64 negated and masked to a byte, then 128 - 255). Start 10 and
		// end 100 each come as an offset byte and a zero, and target 7 as 7 + 128 and 0.
		update.bytes(0x0c, 0x01, 0x08, 0 + 128, -7 & 0xff, -64 & 0xff, 128 - 255 & 0xff, 10 + 128, 0, 100 + 128, 0, 7 + 128, 0);
		BufferPool.checkBufferPosition(update.buffer(), update.length(), (short) 0);

		assertEquals(0, local.tintHue);
		// The negated bytes read back as their positive values: -7 & 0xff is 249 on the wire and 7
		// in the field.
		assertEquals(7, local.tintSaturation);
		assertEquals(64, local.tintLightness);
		assertEquals(255, local.tintAmount & 255);
		assertEquals(510, local.tintStartCycle * 1095030185);
		assertEquals(600, local.tintEndCycle * -1463262629);
		assertEquals(7, local.targetIndex * -1176201905);

		// The npc sits three tiles due north of the player, and faceTarget turns that direction
		// into targetAngle.
		ClientScriptHandlers.faceTarget(local, 0);
		assertEquals(8192, local.targetAngle, "turned to the npc north of it");
		// updateTurn moves the facing one step toward targetAngle on each call; 64 calls give it
		// time to arrive before the drawn rotation is checked.
		for (int cycle = 0; cycle < 64; cycle++)
			local.updateTurn((byte) 0);
		assertEquals(1.0F, local.getTransform().rotation.y, 1e-4F, "the drawn model turned half a turn about the vertical");
	}

	/**
	 * The npc update keeps the nodes of the npcs in view in client.npcNodes, which the animation
	 * reset walks: the npc's sequence stops; an npc that leaves leaves the list.
	 */
	@Test
	void animationResetReachesTheNpcsTheUpdateKeeps() throws Exception {
		PlayerNpcUpdateTest.initLocal(0, 0);
		// The reset needs a playing sequence to stop, so sequence 1, with a 1000-loop limit, is
		// cached before the npc plays it.
		DefinitionLoader7 sequences = new DefinitionLoader7(null, null, null, null, null);
		sequences.definitionCache.put(ActorMotionTest.sequence(1, 1000), 1);
		AnimationState.setLoader(sequences);
		NpcEntity npc = addNpc(2, 0);
		assertEquals(1, client.npcCount * -1503550679);
		// npcNodes[0] holds the kept npc's node, and this is the list that the reset packet walks.
		assertSame(npc, client.npcNodes[0].value);

		npc.animator.playSequence(1, 0, 0, false, (byte) 0);
		assertTrue(npc.animator.hasSequence(0));
		InterfacePacketTest.receive(IncomingPacket.RESET_LOCAL_ANIMATORS, new InterfacePacketTest.Body());
		assertFalse(npc.animator.hasSequence(0), "the reset stops the npc's sequence");

		// One kept npc, flagged, with type 3 and no adds; afterwards npcCount is 0, so the npc has
		// left the list the reset walks.
		PlayerNpcUpdateTest.npcUpdate(new PlayerNpcUpdateTest.Bits().put(1, 8).put(1, 1).put(3, 2).put(NpcSync.END_OF_ADDS, 15));
		assertEquals(0, client.npcCount * -1503550679);
	}

	/**
	 * Npc mask 4 gives the npc a definition with an ambient sound (opcode 134: four sound ids and
	 * a range of 4 tiles; 168: full volume within 1): the sound follows the npc and, with the
	 * listener beside it, the tick's sound pass plays it on the mixer.
	 */
	@Test
	void npcAmbientSoundReachesTheMixer() {
		SoundMixer savedMixer = AudioSystem.mixer;
		ArchiveCache savedSounds = ConditionList.soundArchive;
		AudioResampler savedResampler = SoundManager.audioResampler;
		try {
			SoundManager.audioResampler = new AudioResampler(22050, 22050);
			ClientState.preferences.offsetState2.setValue(127);
			AudioSystem.mixer = new SoundMixer();
			ConditionList.soundArchive = DefinitionDecodeTest.archive(AudioPlaybackTest.SQUARE_TONE);
			ObjectDefinition4 humming = new ObjectDefinition4();
			// Definition bytes: opcode 12 with 1, then opcode 134 with eight zero bytes (all four
			// sound ids 0) and range 4, then 168 with 1, then 0 to end the definition.
			humming.decode(new RSByteBuffer(new byte[] { 12, 1, (byte) 134, 0, 0, 0, 0, 0, 0, 0, 0, 4, (byte) 168, 1, 0 }), 0);
			NpcConfig.definitions.definitionCache.put(humming, 6);
			Player local = PlayerNpcUpdateTest.initLocal(0, 0);
			NpcEntity npc = addNpc(1, 0);
			PlayerNpcUpdateTest.Bits change = new PlayerNpcUpdateTest.Bits().put(1, 8).put(1, 1).put(0, 2).put(NpcSync.END_OF_ADDS, 15);
			// Mask byte 0x04, whose block ends with 6, the id under which the humming definition
			// is cached.
			change.bytes(0x04, 0, 0, 0, 6);
			PlayerNpcUpdateTest.npcUpdate(change);
			assertSame(humming, npc.definition);

			Vector3 position = local.getTransform().position;
			// The listener is placed at the local player's fine position; the pass then refreshes
			// the loc sound sources, and the npc's source becomes the first one.
			WorkerQueueThread.updateEntities(0, (int) position.x, (int) position.z, 1, 0);
			SoundSource source = (SoundSource) SoundSource.locSources.first((byte) 0);
			assertSame(npc, source.loc);
			// Ranges are held in fine units, 512 to a tile: 4 tiles give 2048 and 1 tile gives
			// 512.
			assertEquals(4 << 9, source.soundRange * 1424780157);
			assertEquals(1 << 9, source.innerRange * -1371671951);
			assertNotNull(source.soundInstance, "the npc's sound plays");
			int[] out = new int[1024];
			AudioSystem.mixer.fill(out, 0, 1024);
			// A mix with no sound in it stays below a peak of 1000, so this shows the npc's
			// samples were mixed.
			assertTrue(AudioPlaybackTest.peak(out) > 1000, "it sounds: " + AudioPlaybackTest.peak(out));
		} finally {
			// reset(true) clears the sources that the pass created, so the npc's source does not
			// outlive the test.
			SoundSource.reset(true);
			AudioSystem.mixer = savedMixer;
			ConditionList.soundArchive = savedSounds;
			SoundManager.audioResampler = savedResampler;
		}
	}

	/** The skill packet (experience, level, skill) sets the level script op 490 pushes, and the base level the experience reaches. */
	@Test
	void skillPacketSetsTheLevelAScriptReads() throws Exception {
		// The body carries the experience of table entry 4, then the level as 128 - 3 (read back
		// as 3), then skill 14. The base level of 6 comes from the experience, not from the level
		// byte.
		InterfacePacketTest.receive(IncomingPacket.UPDATE_SKILL, new InterfacePacketTest.Body().intV2(SkillData.xpTable[4]).bytes(128 - 3).bytes(14));
		assertEquals(3, client.skillLevels[14]);
		assertEquals(6, client.skillBaseLevels[14]);
		assertEquals(SkillData.xpTable[4], client.skillExperience[14]);
		// The script pushes 14 and runs op 490, which leaves the current level of skill 14 on the
		// int stack.
		ScriptStack stack = ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_INT, 14, 490, 0));
		assertArrayEquals(new int[] { 3 }, ScriptInstructionTest.ints(stack));
	}
}
