import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/**
 * Sound: a sound effect's voice with its loop window, and music: a song in the cache's packed form, turned into
 * a MIDI file and played by the music player.
 */
class AudioPlaybackTest {
	static byte[] tens(int length) {
		byte[] bytes = new byte[length];
		java.util.Arrays.fill(bytes, (byte) 10);
		return bytes;
	}

	/** Plays a ramp sample 0..99 with the loop window 20..60 through the mixer; returns what came out. */
	static int[] playLooped(boolean pingPong, int loops) {
		AudioSystem.stereo = false;
		byte[] ramp = new byte[100];
		for (int i = 0; i < ramp.length; i++)
			ramp[i] = (byte) i;
		ByteSoundSample sample = new ByteSoundSample(22050, ramp, 20, 60);
		sample.enabled = pingPong;
		SampleStream voice = (SampleStream) sample.createBufferAt(256, 64, 8192);
		voice.setLoops(loops - 1, 0); // as ScriptParamSettings passes a sound's loop count
		SoundMixer mixer = new SoundMixer();
		mixer.addActive(voice);
		int[] out = new int[400];
		mixer.fill(out, 0, 400);
		assertFalse(voice.isLinked(0), "a voice that played its loops leaves the mixer");
		for (int i = 0; i < out.length; i++)
			out[i] /= 64 * 4;
		return out;
	}

	@Test
	void soundEffectRepeatsItsLoopWindowThenPlaysOut() {
		int[] out = playLooped(false, 3);
		for (int i = 0; i < 60; i++)
			assertEquals(i, out[i], "first pass, sample " + i);
		for (int i = 0; i < 80; i++)
			assertEquals(20 + i % 40, out[60 + i], "repeats, sample " + (60 + i));
		for (int i = 140; i < 180; i++)
			assertEquals(i - 80, out[i], "tail, sample " + i);
		assertEquals(0, out[181]);

		// Ping-pong: forward to the loop end, back to the loop start, forward again and out, in as many
		// frames. Going back, a position a 256th below a sample reads a hair under it.
		out = playLooped(true, 3);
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
			assertEquals(10 * 4 * 64, out[1]);

			centre.beginSlide(4, 0); // as a released note: four steps down
			mixer.stopStream(left);
			out = new int[16];
			mixer.fill(out, 0, 8);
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
		AudioSystem.sampleRate = 22050;
		MusicStream player = new MusicStream();
		player.play(oneBeatSong(), false, 0);
		int[] buffer = new int[5000];
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 5000));
		assertTrue(player.hasRemaining(0), "a quarter second at the song's tempo is 5512 samples");
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 1000));
		assertFalse(player.hasRemaining(0), "the song ends after its one beat");

		player.play(oneBeatSong(), true, 0);
		for (int i = 0; i < 6; i++)
			assertTimeoutPreemptively(Duration.ofSeconds(5), () -> player.fill(buffer, 0, 5000));
		assertTrue(player.hasRemaining(0), "a looping song starts over");
	}
}
