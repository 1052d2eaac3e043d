/*
 * Runs the client's audio paths end to end. Raw sample voices go through SoundMixer to check plain
 * and ping-pong loops, square-root stereo panning and fade-outs. Packed songs go through MidiSong
 * and MusicStream to check tempo-timed endings, looping and patch readiness. The server's song,
 * sound and coded-sound packets go through SoundManager into the mixer and the music output. The
 * mixer tests can assert exact values because a ramp or constant sample lets each output frame be
 * traced back to its source. The packet tests replace shared statics (preferences, mixer,
 * archives, resampler, state flags) and restore them in finally blocks, so later tests see the
 * originals.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Sound: a sound effect's voice with its loop window, and music: a song in the cache's packed form, turned into
 * a MIDI file and played by the music player.
 */
class AudioPlaybackTest {
	/**
	 * A constant sample of 10 makes every mixed frame a plain multiple of the voice's gain, so pan
	 * and fade levels can be read straight off the output.
	 */
	static byte[] tens(int length) {
		byte[] bytes = new byte[length];
		java.util.Arrays.fill(bytes, (byte) 10);
		return bytes;
	}

	/** Plays a ramp sample 0..99 with the loop window 20..60 through the mixer; returns what came out. */
	static int[] playLooped(boolean pingPong, int loops) {
		// Mono gives one output int per frame, so out[i] is frame i.
		AudioSystem.stereo = false;
		byte[] ramp = new byte[100];
		// Each byte equals its own index, so a scaled output value names the sample position it
		// was read from.
		for (int i = 0; i < ramp.length; i++)
			ramp[i] = (byte) i;
		ByteSoundSample sample = new ByteSoundSample(22050, ramp, 20, 60);
		sample.enabled = pingPong;
		// Volume 64 and pan 8192 (the stereo test's centre); the division by 64 * 4 below undoes
		// that volume and the mixer's factor of 4.
		SampleStream voice = (SampleStream) sample.createBufferAt(256, 64, 8192);
		// setLoops takes one less than the loop count: with loops = 3 the window 20..60 is played
		// on the first pass and then twice more, as the test below checks.
		voice.setLoops(loops - 1, 0); // as ScriptParamSettings passes a sound's loop count
		SoundMixer mixer = new SoundMixer();
		mixer.addActive(voice);
		int[] out = new int[400];
		// 400 frames is more than the 180 a three-loop pass needs, so the frames after the voice
		// ends can be checked as silence.
		mixer.fill(out, 0, 400);
		assertFalse(voice.isLinked(0), "a voice that played its loops leaves the mixer");
		for (int i = 0; i < out.length; i++)
			out[i] /= 64 * 4;
		return out;
	}

	@Test
	void soundEffectRepeatsItsLoopWindowThenPlaysOut() {
		int[] out = playLooped(false, 3);
		// The 40-sample window gives 60 + 2 * 40 + 40 = 180 frames. Positions 0..59 fill
		// out[0..59], two repeats of 20..59 fill out[60..139], and the tail 60..99 fills
		// out[140..179].
		for (int i = 0; i < 60; i++)
			assertEquals(i, out[i], "first pass, sample " + i);
		for (int i = 0; i < 80; i++)
			assertEquals(20 + i % 40, out[60 + i], "repeats, sample " + (60 + i));
		for (int i = 140; i < 180; i++)
			assertEquals(i - 80, out[i], "tail, sample " + i);
		// Index 181 is past the voice's end; the voice has left the mixer, so nothing more is
		// added.
		assertEquals(0, out[181]);

		// Ping-pong: forward to the loop end, back to the loop start, forward again and out, in as many
		// frames. Going back, a position a 256th below a sample reads a hair under it.
		out = playLooped(true, 3);
		// Trace: forward 0..59 fills out[0..59], backward 59 down to 20 fills out[60..99], and
		// forward 20..99 fills out[100..179]. That is 180 frames, the same as the plain loop.
		assertEquals(59, out[59]);
		assertEquals(59, out[60], 1);
		assertEquals(39, out[80], 1);
		assertEquals(20, out[99], 1);
		assertEquals(20, out[100]);
		assertEquals(21, out[101]);
		assertEquals(99, out[179]);
		assertEquals(0, out[180]);
	}

	/** In stereo a voice is panned by the square-root law; a fade-out steps it down to silence and drops it. */
	@Test
	void stereoPanAndFadeOut() {
		// Stereo output interleaves left and right, so fill(out, 0, 4) writes 8 ints and the even
		// indices are the left channel; the flag is static, which is why the finally block resets
		// it.
		AudioSystem.stereo = true;
		try {
			SampleStream left = (SampleStream) new ByteSoundSample(22050, tens(400), 0, 0)
					.createBufferAt(256, 64, 0);
			SampleStream centre = (SampleStream) new ByteSoundSample(22050, tens(400), 0, 0)
					.createBufferAt(256, 64, 8192);
			SoundMixer mixer = new SoundMixer();
			mixer.addActive(left);
			mixer.addActive(centre);
			int[] out = new int[8];
			mixer.fill(out, 0, 4);
			// hard left: sqrt(2) on the left, nothing on the right; centre: the volume on each side
			assertEquals(10 * 4 * (91 + 64), out[0], 10 * 4);
			// The right channel hears only the centred voice: 10 * 4 * 64 = 2560. On the left, 91
			// is 64 * sqrt(2) = 90.5 in whole steps, and the tolerance of 10 * 4 allows one step
			// either way.
			assertEquals(10 * 4 * 64, out[1]);

			centre.beginSlide(4, 0); // as a released note: four steps down
			// Removing the hard-left voice leaves the centred one alone, so the left channel now
			// shows only its fade.
			mixer.stopStream(left);
			out = new int[16];
			mixer.fill(out, 0, 8);
			// Four steps down from 64 give 64, 48, 32 and 16 on frames 0 to 3; frame 4, at out[8],
			// is already silent.
			for (int frame = 0; frame < 4; frame++)
				assertEquals(10 * 4 * (64 - 16 * frame), out[frame * 2], "frame " + frame);
			assertEquals(0, out[8]);
			assertFalse(centre.isLinked(0), "a faded voice leaves the mixer");
		} finally {
			AudioSystem.stereo = false;
		}
	}

	/** One track: a tempo change to 250000 us a beat at tick 0, its end one beat (96 ticks) later. */
	static MidiSong oneBeatSong() {
		byte[] packed = { 23, 7, 0, 96, 0x03, (byte) 0xd0, (byte) 0x90, 1, 0, 96 };
		return new MidiSong(new RSByteBuffer(packed));
	}

	@Test
	void songEndsAtItsTimeUnderItsOwnTempo() {
		// At 22050 Hz the one beat of 250000 us lasts 22050 / 4 = 5512.5 samples, a point the
		// fills below straddle.
		AudioSystem.sampleRate = 22050;
		MusicStream player = new MusicStream();
		player.play(oneBeatSong(), false, 0);
		int[] buffer = new int[5000];
		// The timeout makes a player that never advances fail the test instead of hanging the run.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 5000));
		assertTrue(player.hasRemaining(0), "a quarter second at the song's tempo is 5512 samples");
		// 5000 + 1000 = 6000 samples, which passes the 5512 at which the song's end falls.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 1000));
		assertFalse(player.hasRemaining(0), "the song ends after its one beat");

		// Six fills of 5000 cover 30000 samples, over five times the song's length, so only a
		// restart keeps it playing.
		player.play(oneBeatSong(), true, 0);
		for (int i = 0; i < 6; i++)
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 5000));
		assertTrue(player.hasRemaining(0), "a looping song starts over");
	}

	/** Synthesised effect 0: one square tone from 0 to 500 ms, 440 Hz falling to 220, its volume up and down. */
	static final byte[] SQUARE_TONE = { 1, 1, 0, 0, 0, 0, 0, 0, 1, (byte) 0xf4, 2, 0, 0, 0x1b, (byte) 0x80, (byte) 0xff, (byte) 0xff,
			0x0d, (byte) 0xc0, 3, 0, 0, 0, 0, 0x0b, (byte) 0xb8, (byte) 0xc3, 0x50, (byte) 0xff, (byte) 0xff, 0, 0 };
	/** Song 0: a tempo of 500000 us a beat, key 60 held for one beat of 96 ticks. */
	static final byte[] SONG = { 23, 0, 1, 7, 0, 0, 96, 0, 60, 0, 100, 64, 0x07, (byte) 0xa1, 0x20, 1, 0, 96 };

	/** Patch 0: every key plays synthesised effect 0, taken at key 60. */
	static byte[] patchOfEffect0() {
		byte[] patch = new byte[10 + 256 + 4 + 4];
		patch[1] = 1;
		patch[10 + 128] = 60;
		patch[10 + 256 + 3] = 1;
		patch[10 + 256 + 4] = 127;
		return patch;
	}

	/**
	 * The largest absolute sample value; the tests take a peak over 1000 as audible output.
	 */
	static int peak(int[] samples) {
		int peak = 0;
		for (int sample : samples)
			peak = Math.max(peak, Math.abs(sample));
		return peak;
	}

	/**
	 * The song and the effect the way the server asks for them: the sound system hands the sound
	 * archives to the music player, PLAY_SONG and PLAY_SOUND queue them, the audio update of the
	 * game tick starts them, and both outputs mix sound.
	 */
	@Test
	void songAndEffectFromTheirPacketsReachTheOutputs() throws Exception {
		// Every static this test replaces is saved here and restored in the finally block, since
		// later tests share them.
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		MusicStream savedStream = AudioManager.stream;
		ArchiveCache savedTracks = AudioManager.trackArchive, savedPatches = AudioManager.sampleArchive;
		ArchiveCache savedInstruments = AudioArchiveHolder.instrumentArchive;
		ArchiveCache savedMusic = ConditionList.musicArchive, savedSounds = ConditionList.soundArchive, savedBanks = RegionOrigin.soundArchive;
		AudioConstants savedOutput = LoadManager.audioConstants, savedConstants = AudioSettings.constants;
		AudioResampler savedResampler = SoundManager.audioResampler;
		int savedState = AudioManager.state;
		boolean savedActive = SoundManager.musicActive;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState1.setValue(127);
			ClientState.preferences.offsetState4.setValue(255);
			AudioSystem.sampleRate = 22050;
			AudioSystem.stereo = false;
			AudioSystem.mixer = new SoundMixer();
			SoundManager.audioResampler = new AudioResampler(22050, 22050);
			ConditionList.soundArchive = DefinitionDecodeTest.archive(SQUARE_TONE);
			ConditionList.musicArchive = DefinitionDecodeTest.archive(SONG);
			RegionOrigin.soundArchive = DefinitionDecodeTest.archive(patchOfEffect0());
			LoadManager.audioConstants = new AudioConstants();
			LoadManager.audioConstants.init(null, 2048);
			EntryCache.updateVisibleEntry(true, SoundManager.copyOrCreateFilter(null), (byte) 1);
			AudioManager.state = 0;
			SoundManager.musicActive = false;
			SoundManager.resetSoundEffects();

			InterfacePacketTest.receive(IncomingPacket.PLAY_SONG, new InterfacePacketTest.Body().bytes(-255).shortLE(0).bytes(0, 0, 0),
					IncomingPacket.PLAY_SOUND, new InterfacePacketTest.Body().shortBE(0).bytes(1).shortBE(0).bytes(255).shortBE(256));
			// The per-tick audio update runs twice, as over two game ticks, before the song is
			// expected to be playing.
			for (int tick = 0; tick < 2; tick++) {
				SoundManager.releaseAudioBuffers();
				SetNameChange.startPendingMusic(0);
			}
			assertTrue(AudioManager.stream.hasRemaining(0), "the song plays");
			int[] music = new int[4096];
			// Sixteen blocks of 256 samples, copied out after each mixBlock, fill the 4096-sample
			// music buffer.
			for (int block = 0; block < 16; block++) {
				LoadManager.audioConstants.mixBlock();
				System.arraycopy(LoadManager.audioConstants.samples, 0, music, block * 256, 256);
			}
			assertTrue(peak(music) > 1000, "the song's note sounds: " + peak(music));
			int[] effect = new int[4096];
			// The sound effect plays through the shared mixer, which is read here separately from
			// the music output.
			AudioSystem.mixer.fill(effect, 0, 4096);
			assertTrue(peak(effect) > 1000, "the effect sounds: " + peak(effect));
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			// The saved track, patch and instrument archives, stream and constants go back
			// together through initTrackSet.
			AudioManager.initTrackSet(savedTracks, savedPatches, savedInstruments, savedStream, savedConstants);
			ConditionList.musicArchive = savedMusic;
			ConditionList.soundArchive = savedSounds;
			RegionOrigin.soundArchive = savedBanks;
			LoadManager.audioConstants = savedOutput;
			SoundManager.audioResampler = savedResampler;
			AudioManager.state = savedState;
			SoundManager.musicActive = savedActive;
			SoundManager.resetSoundEffects();
		}
	}

	/** Packs {bit count, value} fields least significant bit first, as the Vorbis reader takes them. */
	static byte[] bits(int... fields) {
		// Bits fill each byte from its lowest bit up. For example, bits(1, 1, 2, 2) sets bit 0,
		// then writes 2 as bit 1 = 0 and bit 2 = 1, giving the single byte 5. At most 512 bits fit
		// in the 64-byte buffer.
		byte[] bytes = new byte[64];
		int bit = 0;
		for (int i = 0; i < fields.length; i += 2)
			for (int j = 0; j < fields[i]; j++, bit++)
				bytes[bit >> 3] |= (byte) ((fields[i + 1] >>> j & 1) << (bit & 7));
		// Rounds the bit count up to whole bytes: 13 bits give 2 bytes.
		return java.util.Arrays.copyOf(bytes, (bit + 7) >> 3);
	}

	/**
	 * A Vorbis-coded sound of 256-sample blocks: one codebook of two 1-bit entries worth 0 and 0.5,
	 * a floor of type 1 at full height, a residue of type 1 over 16 partitions of 8; each of its
	 * packets sets coefficient 6 alone.
	 */
	static byte[] codedTone(int packets) {
		byte[] setup = bits(8, 0, 24, 0x564342, 16, 1, 24, 2, 1, 0, 1, 0, 5, 0, 5, 0, 4, 1, 32, 0, 32, 787 << 21 | 1, 4, 0, 1, 0, 1, 0, 1, 1,
				6, 0, 16, 0, 6, 0, 16, 1, 5, 1, 4, 0, 3, 0, 2, 0, 8, 0, 2, 0, 4, 7, 7, 64,
				6, 0, 16, 1, 24, 0, 24, 128, 24, 7, 6, 0, 8, 0, 3, 1, 1, 0, 8, 0,
				6, 0, 16, 0, 1, 0, 1, 0, 2, 0, 8, 0, 8, 0, 8, 0, 6, 0, 1, 0, 16, 0, 16, 0, 8, 0, 1, 1);
		// Four header fields come first. Then come 16 partitions of 8 coefficients, each partition
		// a 1-bit field followed by eight 1-bit entries. That makes 4 + 16 * 9 fields of two ints
		// each.
		int[] fields = new int[2 * (4 + 16 * 9)];
		int field = 0;
		for (int value : new int[] { 1, 0, 1, 1, 8, 255, 8, 255 })
			fields[field++] = value;
		for (int coefficient = 0; coefficient < 128; coefficient++) {
			if (coefficient % 8 == 0) {
				// Each partition of 8 starts with a 1-bit field of 0 before its entries.
				fields[field++] = 1;
				fields[field++] = 0;
			}
			fields[field++] = 1;
			// Coefficient 6 gets entry 1 (worth 0.5); every other coefficient gets entry 0 (worth
			// 0).
			fields[field++] = coefficient == 6 ? 1 : 0;
		}
		byte[] packet = bits(fields);
		// Room for the header, the setup and up to 30 bytes for each packet.
		RSByteBuffer file = new RSByteBuffer(100 + packets * 30);
		// The header ints are 22050, then (packets - 1) * 128, then two zeros. For 20 packets the
		// second int is 2432 = 19 * 128, the number of decoded bytes the test reads.
		for (int value : new int[] { 22050, (packets - 1) * 128, 0, 0 })
			file.writeInt(value, 0);
		file.writeByte(0x88, 0);
		file.writeInt(setup.length, 0);
		file.writeBytes(setup, 0, setup.length, 0);
		// The packet count comes first; then each packet follows as its length and its bytes, and
		// all packets are identical.
		file.writeInt(packets, 0);
		for (int i = 0; i < packets; i++) {
			file.writeInt(packet.length, 0);
			file.writeBytes(packet, 0, packet.length, 0);
		}
		// Trims the buffer to the bytes actually written.
		return java.util.Arrays.copyOf(file.data, file.position * -463893485);
	}

	/** A sound the server plays by packet 136 comes from the audio-stream archive and is decoded from Vorbis. */
	@Test
	void codedSoundFromTheAudioStreamArchivePlays() throws Exception {
		ClientSettings savedPreferences = ClientState.preferences;
		SoundMixer savedMixer = AudioSystem.mixer;
		ArchiveCache savedStreams = HardwareTextureBuffer.audioStreamArchive;
		try {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0);
			ClientState.preferences.offsetState1.setValue(127);
			AudioSystem.stereo = false;
			AudioSystem.mixer = new SoundMixer();
			// Twenty identical packets of the one tone.
			HardwareTextureBuffer.audioStreamArchive = DefinitionDecodeTest.archive(codedTone(20));
			SoundManager.resetSoundEffects();
			InterfacePacketTest.receive(IncomingPacket.SET_IF_SET_MODEL_LIGHT_SCRIPT_IF,
					new InterfacePacketTest.Body().shortBE(0).bytes(1).shortBE(0).bytes(255).shortBE(256));
			// Runs the per-tick sound update, which is expected to decode and start the effect the
			// packet queued.
			ScriptParamSettings.updateSoundEffects(0);
			PendingEntity sound = SoundManager.soundEffects[0];
			assertNotNull(sound.playback, "decoded and started");
			int[] decoded = new int[19 * 128];
			// Reads the first 19 * 128 decoded bytes of the effect's sample.
			for (int i = 0; i < decoded.length; i++)
				decoded[i] = ((ByteSoundSample) sound.synthSource).bytes[i];
			// Coefficient 6 of 128: a sine of 6.5 cycles a 256-sample block, at half the floor's full height.
			assertEquals(63, peak(decoded), 2);
			int[] out = new int[1024];
			AudioSystem.mixer.fill(out, 0, 1024);
			assertTrue(peak(out) > 1000, "it sounds: " + peak(out));
		} finally {
			ClientState.preferences = savedPreferences;
			AudioSystem.mixer = savedMixer;
			HardwareTextureBuffer.audioStreamArchive = savedStreams;
			SoundManager.resetSoundEffects();
		}
	}

	/** A song waits for its instrument's patch as for its samples: not ready while the patch is on its way. */
	@Test
	void songWaitsForItsPatch() {
		MidiSong song = new MidiSong(new RSByteBuffer(SONG));
		LocModelCache samples = new LocModelCache(DefinitionDecodeTest.archive(SQUARE_TONE), null);
		MusicStream player = new MusicStream();
		// With an archive built from null the song is not ready; the same song with patch 0
		// present prepares.
		assertFalse(player.prepare(song, DefinitionDecodeTest.archive((byte[]) null), samples, 22050, (byte) 0));
		assertTrue(player.prepare(song, DefinitionDecodeTest.archive(patchOfEffect0()), samples, 22050, (byte) 0));
	}

	/** The music request fills its two-byte packet. */
	@Test
	void musicPacketsCarryAShort() throws Exception {
		NetworkConnection savedConnection = client.connection;
		BodyModelB savedPending = PlayerSyncReader.pendingMusic;
		try (LoopbackServer loopback = new LoopbackServer()) {
			client.connection = loopback.connection;
			SoundManager.queueMusicRequest(5);
			// Its opcode, above 127, takes two bytes.
			assertEquals(2 + 2, client.connection.queuedBytes * 1351392357);
		} finally {
			client.connection = savedConnection;
			PlayerSyncReader.pendingMusic = savedPending;
		}
	}
}
