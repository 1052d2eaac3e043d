/*
 * Drives the audio mixer directly: a byte sample becomes a stream added to a SoundMixer, and
 * fill() produces blocks of mixed int output whose values are checked. Each mixer test first
 * forces mono output, because AudioSystem.stereo is a static shared by everything. The tests cover
 * a constant sample that ends partway through a block, half-rate playback with interpolation, and
 * how the resampler keeps the level and scales the length.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SoundMixerTest {
	static byte[] constant(int length, int value) {
		byte[] bytes = new byte[length];
		java.util.Arrays.fill(bytes, (byte) value);
		return bytes;
	}

	/** A sound effect started the way ScriptParamSettings starts one: resampled, then a stream on the mixer. */
	@Test
	void sampleIsMixedUntilItEnds() {
		AudioSystem.stereo = false;
		ByteSoundSample sample = new ByteSoundSample(22050, constant(100, 10), 0, 0)
				.transformWith(new AudioResampler(22050, 22050));
		SoundStream stream = sample.createBufferAt(256, 64, 8192); // rate 1:1, volume 64, centre
		SoundMixer mixer = new SoundMixer();
		mixer.addActive(stream);
		int[] buffer = new int[64];
		mixer.fill(buffer, 0, 64);
		for (int i = 0; i < 64; i++)
			assertEquals(10 * 64 * 4, buffer[i], "sample " + i);
		int[] rest = new int[64];
		mixer.fill(rest, 0, 64);
		// The 100 samples give 64 outputs in the first block. The second block carries the
		// remaining 36, indices 0 to 35, and then silence.
		assertEquals(10 * 64 * 4, rest[35]);
		assertEquals(0, rest[36]);
		assertFalse(stream.isLinked(0), "an ended stream leaves the mixer");
	}

	@Test
	void halfRateInterpolatesAndPlaysTwiceAsLong() {
		AudioSystem.stereo = false;
		byte[] ramp = new byte[20];
		for (int i = 0; i < ramp.length; i++)
			ramp[i] = (byte) (i * 4);
		SoundStream stream = new ByteSoundSample(22050, ramp, 0, 0).createBufferAt(128, 64, 8192);
		SoundMixer mixer = new SoundMixer();
		mixer.addActive(stream);
		int[] buffer = new int[50];
		mixer.fill(buffer, 0, 50);
		// At rate 128 each sample spans two outputs. Output 2 is sample 1 (value 4), and output 3
		// lies halfway to sample 2 (value 8), which gives 6; both are scaled by 256.
		assertEquals(4 * 256, buffer[2]); // sample 1
		assertEquals(6 * 256, buffer[3]); // halfway between samples 1 and 2
		// Twenty samples at half rate last about forty outputs, so output 37 still has sound and
		// output 41 is silent.
		assertTrue(buffer[37] != 0);
		assertEquals(0, buffer[41]);
	}

	@Test
	void resamplerKeepsLevelAndScalesLength() {
		AudioResampler resampler = new AudioResampler(44100, 22050);
		byte[] out = resampler.resampleBytesToLength(constant(400, 40), 0);
		assertEquals(200 + 14, out.length);
		for (int i = 15; i < 190; i++)
			assertEquals(40, out[i], 1, "sample " + i);
		// 441 * 22050 / 44100 is 220.5, and the result keeps the integer part.
		assertEquals(220, resampler.scaleToOutputRate(441, 0)); // rounds toward zero
		byte[] same = constant(5, 3);
		// When the two rates are equal, the input array itself comes back.
		assertSame(same, new AudioResampler(8000, 8000).resampleBytesToLength(same, 0));
	}
}
