/*
 * Drives the client's sound code through its shared static state. It covers SoundSource.process
 * for area sounds, the SoundManager effect queue as ScriptParamSettings.updateSoundEffects ticks
 * it, the zone update packet that queues a placed sound, and the music switch run by
 * SoundManager.playMusic and the game tick. Every test saves each static it replaces (preferences,
 * mixer, local player, queue, archives, connections) and restores them in finally, so a failed
 * assert leaves nothing behind. Volume and pan are read from a SampleStream's segment start and
 * end, and whether a sound is heard is judged by the peak of a mixer fill.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Sounds in the game world: an area sound of a loc over its box of fine coordinates, started, faded and
 * stopped by SoundSource.process as the listener moves, and the sound effects the server queues (delay,
 * repeats, rate, volume) as ScriptParamSettings.updateSoundEffects plays them, under the preferences' volumes, and
 * the music switch (the old song faded out, the new one loaded and started at the music volume).
 */
class AmbientSoundTest {
	/** A looping area sound over tiles 10..12 x 20..22 on plane 1, range 4 tiles, full for 1 tile around the box. */
	static SoundSource areaSound() {
		SoundSource source = new SoundSource();
		source.plane = 1 * 1759161005;
		// Coordinates are fine units, 512 to a tile, so tile 10 begins at 5120.
		source.minX = (10 << 9) * 1894266057;
		source.maxX = (12 << 9) * 1204822481;
		source.minY = (20 << 9) * 512264323;
		source.maxY = (22 << 9) * -1423992933;
		source.soundRange = (4 << 9) * -1619024427;
		source.innerRange = (1 << 9) * -488665455;
		source.volume = 255 * -997183995;
		source.soundId = 7 * -121663015;
		source.minRate = -111858944; // 256, as refresh stores it
		source.maxRate = -310677248;
		source.sampleFlag = true;
		// The instrument and an already decoded buffer are supplied, so process can start playback
		// without loading from an archive.
		source.sound = new SoundInstrument(new byte[0]);
		source.soundBuffer = new ByteSoundSample(22050, new byte[] {10, 10, 10, 10}, 0, 4);
		return source;
	}

	static int volumeOf(SampleStream stream) {
		// Segment start holds the stream's volume on a finer scale; shifting right by 6 gives the
		// value that the asserts compare.
		return stream.getSegmentStart((byte) 0) >> 6;
	}

	@Test
	void areaSoundStartsFadesWithDistanceAndStopsOutOfRange() {
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		Player savedPlayer = ClientUtils.localPlayer;
		int savedYaw = CameraState.cameraYaw;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState2.setValue(128);
			AudioSystem.mixer = new SoundMixer();
			// A bare local player; process receives the listener's position as arguments instead.
			ClientUtils.localPlayer = new Player(null);
			// Yaw 0 fixes which side counts as left or right for the pan check.
			CameraState.cameraYaw = 0;
			SoundSource source = areaSound();
			// The centre of tiles 11 by 21, the middle of the box.
			int centreX = 11 << 9, centreY = 21 << 9;

			// Inside the box: full volume (255 * 128 >> 8), centred, looping on the mixer.
			SoundSource.process(source, 1, centreX, centreY, 1);
			SampleStream voice = source.soundInstance;
			assertNotNull(voice);
			assertTrue(voice.isLinked(0));
			assertEquals(127, volumeOf(voice));
			assertEquals(8192, voice.getSegmentEnd((byte) 0));

			// Within the half tile plus innerRange past the box edge: still full.
			SoundSource.process(source, 1, (12 << 9) + 256 + 512, centreY, 1);
			assertSame(voice, source.soundInstance, "a playing sound is adjusted, not restarted");
			assertEquals(127, volumeOf(voice));
			assertNotEquals(8192, voice.getSegmentEnd((byte) 0), "a sound to one side is panned");

			// Half way through the falloff (1536 units from innerRange to soundRange): half volume.
			SoundSource.process(source, 1, (12 << 9) + 256 + 512 + 768, centreY, 1);
			// 127 * 768 / 1536 = 63.5, which truncates to 63.
			assertEquals(63, volumeOf(voice));

			// Past soundRange + 256 on the other side and on the diagonal: stopped and out of the mixer.
			SoundSource.process(source, 1, (10 << 9) - 256 - 2048 - 1, centreY, 1);
			// (10 << 9) - 256 - 2048 - 1 is one unit beyond the west edge's reach of half a tile
			// plus soundRange.
			assertNull(source.soundInstance);
			assertFalse(voice.isLinked(0));

			// Back in range it starts again (the stop dropped the cached sound); on another plane it stops.
			assertNull(source.soundBuffer);
			source.sound = new SoundInstrument(new byte[0]);
			source.soundBuffer = new ByteSoundSample(22050, new byte[] {10, 10, 10, 10}, 0, 4);
			// (22 << 9) + 100 lies within the half tile north of the box, so the restarted sound
			// plays at full volume.
			SoundSource.process(source, 1, centreX, (22 << 9) + 100, 1);
			voice = source.soundInstance;
			assertNotNull(voice);
			assertEquals(127, volumeOf(voice));
			// Plane 0 is not the source's plane 1, so the sound stops even at the centre.
			SoundSource.process(source, 0, centreX, centreY, 1);
			assertNull(source.soundInstance);
			assertFalse(voice.isLinked(0));

			// A master volume of 0 plays nothing.
			ClientState.preferences.offsetState2.setValue(0);
			SoundSource.process(source, 1, centreX, centreY, 1);
			assertNull(source.soundInstance);
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			ClientUtils.localPlayer = savedPlayer;
			CameraState.cameraYaw = savedYaw;
		}
	}

	static PendingEntity lastQueued() {
		// The most recently queued entry; the queue fills from index 0.
		return SoundManager.soundEffects[SoundManager.soundEffectCount * 862185575 - 1];
	}

	@Test
	void serverSoundWaitsItsDelayPlaysItsRepeatsThenLeavesTheQueue() throws Exception {
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		Player savedPlayer = ClientUtils.localPlayer;
		PendingEntity[] savedEffects = SoundManager.soundEffects;
		int savedCount = SoundManager.soundEffectCount;
		boolean savedStereo = AudioSystem.stereo;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			// The effect volume of 100 is the source of the 200 * 100 / 4 stream volume checked
			// below.
			ClientState.preferences.offsetState1.setValue(100);
			ClientState.preferences.offsetState2.setValue(127);
			AudioSystem.mixer = new SoundMixer();
			// Mono output, so each int the mixer fills in out is one frame.
			AudioSystem.stereo = false;
			ClientUtils.localPlayer = new Player(null);
			SoundManager.resetSoundEffects();

			// A sampled sound: id 65535 stands for none, so nothing is queued; else id, repeats, delay, volume, rate.
			InterfacePacketTest.receive(IncomingPacket.PLAY_SOUND, new InterfacePacketTest.Body().shortBE(65535).bytes(1).shortBE(0).bytes(255).shortBE(256),
					IncomingPacket.PLAY_SOUND, new InterfacePacketTest.Body().shortBE(4001).bytes(3).shortBE(25).bytes(200).shortBE(300));
			// Only the second packet queued anything, because the first used id 65535.
			assertEquals(1, SoundManager.soundEffectCount * 862185575);
			PendingEntity sampled = lastQueued();
			assertEquals(1, sampled.type);
			assertEquals(4001, sampled.soundId * -1224420023);
			assertEquals(3, sampled.loops * -942172413);
			assertEquals(25, sampled.delay * 264924881);
			assertEquals(200, sampled.volumeScale * 1916621037);
			// The packet's rate field, 300, is stored in priority.
			assertEquals(300, sampled.priority * -447344539);
			SoundManager.resetSoundEffects();

			// A synthesised one: 2 repeats, delay 3 ticks, volume 200, double rate.
			InterfacePacketTest.receive(IncomingPacket.SET_IF_SET_MODEL_LIGHT_SCRIPT_IF, new InterfacePacketTest.Body().shortBE(301).bytes(2).shortBE(3).bytes(200).shortBE(512));
			assertEquals(1, SoundManager.soundEffectCount * 862185575);
			PendingEntity synth = lastQueued();
			assertEquals(2, synth.type);
			// The instrument and the 40-sample tone are set by hand, so the tick needs no archive.
			synth.instrument = new SoundInstrument(new byte[0]);
			byte[] tone = new byte[40];
			java.util.Arrays.fill(tone, (byte) 10);
			synth.synthSource = new ByteSoundSample(22050, tone, 0, 40); // loops over the whole tone
			// With a delay of 3, the first three ticks only count down and start nothing.
			for (int tick = 0; tick < 3; tick++) {
				ScriptParamSettings.updateSoundEffects(0);
				assertNull(synth.playback, "still waiting at tick " + tick);
			}
			ScriptParamSettings.updateSoundEffects(0);
			SampleStream voice = synth.playback;
			assertNotNull(voice, "plays once the delay has run out");
			assertTrue(voice.isLinked(0));
			// 40 samples at double rate, twice over: 40 frames of sound, volume 200 * 100 / 4.
			int[] out = new int[60];
			AudioSystem.mixer.fill(out, 0, 60);
			assertEquals(10 * 5000 * 4, out[5], 4 * 5000); // a sample times volume times 4, as SoundMixerTest shows
			assertTrue(out[38] != 0, "the repeat plays");
			assertEquals(0, out[40]);
			// Once both plays have ended, the stream is no longer linked into the mixer.
			assertFalse(voice.isLinked(0));
			// The next tick sees the finished stream and removes its entry from the queue.
			ScriptParamSettings.updateSoundEffects(0);
			assertEquals(0, SoundManager.soundEffectCount * 862185575, "a finished sound leaves the queue");

			// At most 50 wait at once.
			for (int i = 0; i < 51; i++)
				assertEquals(i < 50, PlayerSyncReader.addPendingEntity(1, 1, 100, 255, 256, (byte) 8) != null, "sound " + i);
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			ClientUtils.localPlayer = savedPlayer;
			SoundManager.soundEffects = savedEffects;
			SoundManager.soundEffectCount = savedCount;
			AudioSystem.stereo = savedStereo;
		}
	}

	@Test
	void placedSoundFallsOffWithTilesAndPansToItsSide() {
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		Player savedPlayer = ClientUtils.localPlayer;
		PendingEntity[] savedEffects = SoundManager.soundEffects;
		int savedCount = SoundManager.soundEffectCount;
		int savedYaw = CameraState.cameraYaw;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState2.setValue(127);
			AudioSystem.mixer = new SoundMixer();
			ClientUtils.localPlayer = new Player(null);
			CameraState.cameraYaw = 0;
			SoundManager.resetSoundEffects();
			int offset = ClientUtils.localPlayer.getHeightOffset((byte) 1) << 8;
			// A sound on tile (10, 10) of plane 0 heard 4 tiles around; the listener 2 tiles west of it.
			ClientUtils.localPlayer.moveTo((10 << 9) + 256 + offset - 1024, 0.0F, (10 << 9) + 256 + offset);
			PendingEntity placed = LocationKey.enqueueSpawn(301, 1, 0, 200, false, 256, (short) 0);
			// Packs the tile x, the tile y and the range in tiles as three bytes: 10, 10 and 4.
			placed.packedPosition = (10 << 16 | 10 << 8 | 4) * -1589254491;
			placed.instrument = new SoundInstrument(new byte[0]);
			placed.synthSource = new ByteSoundSample(22050, new byte[] {10, 10, 10, 10}, 0, 0);
			ScriptParamSettings.updateSoundEffects(0);
			SampleStream voice = placed.playback;
			assertNotNull(voice);
			// Distance 1024 less a tile: (2048 - 512) * 127 * 200 / 2048 >> 2.
			assertEquals(4762, voice.getSegmentStart((byte) 0));
			// Due east of a listener facing north, half a tile out: the spread has widened from 8192 by
			// 512 * 8192 / 4096, as for an area sound, so the pan is (16384 + 9216) / 2.
			assertEquals(12800, voice.getSegmentEnd((byte) 0));

			// Beyond its range a placed sound is dropped without playing.
			SoundManager.resetSoundEffects();
			// 3000 fine units west is beyond the 4-tile range of 2048.
			ClientUtils.localPlayer.moveTo((10 << 9) + 256 + offset - 3000, 0.0F, (10 << 9) + 256 + offset);
			PendingEntity far = LocationKey.enqueueSpawn(301, 1, 0, 200, false, 256, (short) 0);
			far.packedPosition = (10 << 16 | 10 << 8 | 4) * -1589254491;
			far.instrument = placed.instrument;
			far.synthSource = placed.synthSource;
			ScriptParamSettings.updateSoundEffects(0);
			// After two ticks nothing has played and the queue is empty.
			ScriptParamSettings.updateSoundEffects(0);
			assertNull(far.playback);
			assertEquals(0, SoundManager.soundEffectCount * 862185575);
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			ClientUtils.localPlayer = savedPlayer;
			SoundManager.soundEffects = savedEffects;
			SoundManager.soundEffectCount = savedCount;
			CameraState.cameraYaw = savedYaw;
		}
	}

	/** A zone update batch with one placed sound beside the listener: queued on its tile, decoded and mixed by the tick. */
	@Test
	void zoneSoundFromItsPacketReachesTheMixer() throws Exception {
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		Player savedPlayer = ClientUtils.localPlayer;
		PendingEntity[] savedEffects = SoundManager.soundEffects;
		int savedCount = SoundManager.soundEffectCount;
		ArchiveCache savedStreams = HardwareTextureBuffer.audioStreamArchive;
		RequestHandler savedWorld = client.world;
		NetworkConnection savedConnection = client.connection;
		boolean savedStereo = AudioSystem.stereo;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState2.setValue(127);
			AudioSystem.mixer = new SoundMixer();
			AudioSystem.stereo = false;
			// The stream archive holds a coded tone as sound 0, the id the packet names.
			HardwareTextureBuffer.audioStreamArchive = DefinitionDecodeTest.archive(AudioPlaybackTest.codedTone(20));
			client.world = new RequestHandler(false);
			client.world.sizeX = 104;
			client.world.sizeY = 104;
			ClientUtils.localPlayer = new Player(null);
			int offset = ClientUtils.localPlayer.getHeightOffset((byte) 1) << 8;
			// Worked: zone 6 starts at tile 6 * 8 = 48, so tile (1, 2) of zone (6, 6) is (49, 50),
			// one tile east of this listener at (48, 50).
			ClientUtils.localPlayer.moveTo((48 << 9) + 256 + offset, 0.0F, (50 << 9) + 256 + offset);
			SoundManager.resetSoundEffects();

			// Plane 0, zone (6, 6); MAP_SOUND on tile (1, 2) of it: sound 0, range 4, once, no delay, volume 255.
			byte[] body = new InterfacePacketTest.Body().bytes(128, 6 + 128, 6 + 128, ZoneUpdateType.MAP_SOUND.id, 1 << 4 | 2).shortBE(0)
					.bytes(4, 1, 0, 255).toByteArray();
			try (LoopbackServer loopback = new LoopbackServer()) {
				client.connection = loopback.connection;
				// Writes the packet the way a server would: the opcode as its index in
				// IncomingPacket, then a two-byte length, then the body.
				GameConnectionTest.writeOpcode(loopback.out, java.util.Arrays.asList(IncomingPacket.values()).indexOf(IncomingPacket.ZONE_UPDATE_BATCH), loopback.serverOut);
				loopback.out.write(new byte[] { 0, (byte) body.length });
				loopback.out.write(body);
				loopback.out.flush();
				// process reads the one packet and applies it, which queues the sound.
				assertTrue(GameConnectionTest.process(loopback.connection));
			}
			assertEquals(1, SoundManager.soundEffectCount * 862185575);
			ScriptParamSettings.updateSoundEffects(0);
			assertNotNull(lastQueued().playback, "a sound a tile away plays");
			int[] out = new int[1024];
			AudioSystem.mixer.fill(out, 0, 1024);
			assertTrue(AudioPlaybackTest.peak(out) > 1000, "it sounds: " + AudioPlaybackTest.peak(out));
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			ClientUtils.localPlayer = savedPlayer;
			SoundManager.soundEffects = savedEffects;
			SoundManager.soundEffectCount = savedCount;
			HardwareTextureBuffer.audioStreamArchive = savedStreams;
			client.world = savedWorld;
			client.connection = savedConnection;
			AudioSystem.stereo = savedStereo;
		}
	}

	@Test
	void musicSwitchFadesTheOldSongOutThenStartsTheNewOneAtTheMusicVolume() {
		ClientSettings savedPreferences = ClientState.preferences;
		MusicStream savedStream = AudioManager.stream;
		ArchiveCache savedTracks = AudioManager.trackArchive, savedPatches = AudioManager.sampleArchive;
		ArchiveCache savedInstruments = AudioArchiveHolder.instrumentArchive, savedMusic = ConditionList.musicArchive;
		AudioConstants savedConstants = AudioSettings.constants;
		int[] savedLevels = RequestQueueWorker.channelLevels;
		int savedState = AudioManager.state;
		boolean savedActive = SoundManager.musicActive;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState4.setValue(0);
			MusicStream stream = new MusicStream();
			AudioManager.initTrackSet(null, DefinitionDecodeTest.archive(new byte[0][]), null, stream, null);
			// The old song is set playing at volume 200, which the switch must fade out.
			stream.play(AudioPlaybackTest.oneBeatSong(), true, 0);
			stream.setVolume(200, (byte) 0);
			// State 0 is idle; the asserts below show 1 while fading out and 2 while waiting to
			// load.
			AudioManager.state = 0;
			SoundManager.musicActive = true;
			byte[] song = { 23, 7, 0, 96, 0x03, (byte) 0xd0, (byte) 0x90, 1, 0, 96 };
			ConditionList.musicArchive = DefinitionDecodeTest.archive(song);

			// With the music setting at 0 a song request changes nothing.
			SoundManager.playMusic(0, 0, 255);
			assertEquals(0, AudioManager.state * -754579499);

			ClientState.preferences.offsetState4.setValue(128);
			SoundManager.playMusic(0, 0, 255);
			assertEquals(1, AudioManager.state * -754579499, "the playing song is faded out first");
			// The first pump brings the old song's volume to 0 but keeps it running; the second
			// pump stops it and moves on to state 2.
			CharConfig.pumpStreamBuffer(0);
			assertEquals(0, stream.getVolume(0));
			assertTrue(stream.hasRemaining(0));
			CharConfig.pumpStreamBuffer(0);
			assertFalse(stream.hasRemaining(0), "a silent song is stopped");
			assertEquals(2, AudioManager.state * -754579499, "the new song waits to load");

			// startPendingMusic loads song 0 from musicArchive into the same stream and returns
			// true only on the call that starts it.
			assertTrue(SetNameChange.startPendingMusic(0));
			assertEquals(0, AudioManager.state * -754579499);
			assertSame(stream, AudioManager.stream);
			assertTrue(stream.hasRemaining(0), "the new song plays");
			assertEquals(255 * 128 >> 8, stream.getVolume(0), "at the request's volume under the music setting");
			assertFalse(SetNameChange.startPendingMusic(0), "and is started once");
		} finally {
			ClientState.preferences = savedPreferences;
			// initTrackSet puts back the archives, the stream and the constants together.
			AudioManager.initTrackSet(savedTracks, savedPatches, savedInstruments, savedStream, savedConstants);
			RequestQueueWorker.channelLevels = savedLevels;
			ConditionList.musicArchive = savedMusic;
			AudioManager.state = savedState;
			SoundManager.musicActive = savedActive;
		}
	}

	@Test
	void theGameTickRunsTheMusicSwitch() {
		ClientSettings savedPreferences = ClientState.preferences;
		MusicStream savedStream = AudioManager.stream;
		ArchiveCache savedTracks = AudioManager.trackArchive, savedPatches = AudioManager.sampleArchive;
		ArchiveCache savedInstruments = AudioArchiveHolder.instrumentArchive, savedMusic = ConditionList.musicArchive;
		AudioConstants savedConstants = AudioSettings.constants;
		int[] savedLevels = RequestQueueWorker.channelLevels;
		int savedState = AudioManager.state, savedGameState = client.gameState, savedIdle = client.idleTicks;
		int savedStack = PlayerSyncReader.playerStackSize, savedTracked = client.trackedCount;
		boolean savedActive = SoundManager.musicActive;
		NetworkConnection savedConnection = client.connection;
		NetworkConnection[] savedConnections = client.connections;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState4.setValue(128);
			MusicStream stream = new MusicStream();
			AudioManager.initTrackSet(null, DefinitionDecodeTest.archive(new byte[0][]), null, stream, null);
			stream.play(AudioPlaybackTest.oneBeatSong(), true, 0);
			stream.setVolume(200, (byte) 0);
			AudioManager.state = 0;
			SoundManager.musicActive = true;
			ConditionList.musicArchive = DefinitionDecodeTest.archive(new byte[] { 23, 7, 0, 96, 0x03, (byte) 0xd0, (byte) 0x90, 1, 0, 96 });
			SoundManager.playMusic(0, 0, 255);
			// An empty player stack, no tracked entities and two fresh connections give the tick
			// nothing else to process but the music switch.
			PlayerSyncReader.playerStackSize = 0;
			client.trackedCount = 0;
			client.connection = new NetworkConnection();
			client.connections = new NetworkConnection[] { client.connection, new NetworkConnection() };
			ConfigLoader.setGameState(1, 0);

			// The first tick fades the old song out, the second stops it and starts the new one.
			new client().onGameTick();
			assertEquals(1, AudioManager.state * -754579499);
			assertEquals(0, stream.getVolume(0));
			new client().onGameTick();
			assertEquals(0, AudioManager.state * -754579499);
			assertTrue(stream.hasRemaining(0), "the new song plays");
			assertEquals(255 * 128 >> 8, stream.getVolume(0));
		} finally {
			ClientState.preferences = savedPreferences;
			AudioManager.initTrackSet(savedTracks, savedPatches, savedInstruments, savedStream, savedConstants);
			RequestQueueWorker.channelLevels = savedLevels;
			ConditionList.musicArchive = savedMusic;
			AudioManager.state = savedState;
			SoundManager.musicActive = savedActive;
			client.gameState = savedGameState;
			client.idleTicks = savedIdle;
			PlayerSyncReader.playerStackSize = savedStack;
			client.trackedCount = savedTracked;
			client.connection = savedConnection;
			client.connections = savedConnections;
		}
	}

	/** Before the sound system has started there is no song to fade: a song request waiting then leaves the tick alone. */
	@Test
	void theGameTickRunsWithoutTheSoundSystem() {
		MusicStream savedStream = AudioManager.stream;
		ArchiveCache savedTracks = AudioManager.trackArchive, savedPatches = AudioManager.sampleArchive;
		ArchiveCache savedInstruments = AudioArchiveHolder.instrumentArchive;
		AudioConstants savedConstants = AudioSettings.constants;
		int savedState = AudioManager.state, savedGameState = client.gameState, savedIdle = client.idleTicks;
		int savedStack = PlayerSyncReader.playerStackSize, savedTracked = client.trackedCount;
		NetworkConnection savedConnection = client.connection;
		NetworkConnection[] savedConnections = client.connections;
		try {
			// With every argument null there is no stream and so no song to fade.
			AudioManager.initTrackSet(null, null, null, null, null);
			// Queues a song request, which leaves the switch in state 1 for the tick to find.
			AudioManager.startTrackWithDefaults(ConditionList.musicArchive, 0, 0, 255, false);
			assertEquals(1, AudioManager.state * -754579499);
			PlayerSyncReader.playerStackSize = 0;
			client.trackedCount = 0;
			client.connection = new NetworkConnection();
			client.connections = new NetworkConnection[] { client.connection, new NetworkConnection() };
			ConfigLoader.setGameState(1, 0);
			// The tick must pass over the waiting request without a stream to work on.
			assertDoesNotThrow(() -> new client().onGameTick());
		} finally {
			AudioManager.initTrackSet(savedTracks, savedPatches, savedInstruments, savedStream, savedConstants);
			AudioManager.state = savedState;
			client.gameState = savedGameState;
			client.idleTicks = savedIdle;
			PlayerSyncReader.playerStackSize = savedStack;
			client.trackedCount = savedTracked;
			client.connection = savedConnection;
			client.connections = savedConnections;
		}
	}
}
