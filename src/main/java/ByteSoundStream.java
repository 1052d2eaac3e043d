/**
 * Voice for an 8-bit sample: a FloatPcmVoice over a float copy of the bytes. A byte sample is a
 * float sample times 128 (the factor the float mixers apply to their gains), so each byte is
 * divided by 128 and the mix comes out at the same level.
 */
public class ByteSoundStream extends FloatPcmVoice {

	/**
	 * The bytes are converted before the superclass sees them, so the voice plays only the float
	 * copy.
	 */
	ByteSoundStream(ByteSoundSample sample, int initialRate, int initialSegmentStart, int initialPan) {
		super(asFloatSample(sample), initialRate, initialSegmentStart, initialPan);
	}

	static FloatSoundSample asFloatSample(ByteSoundSample sample) {
		float[] floats = new float[sample.bytes.length];
		for (int i = 0; i < floats.length; i++) {
			// Byte -128 gives -1.0 and 127 gives about 0.992, so every value lies in [-1, 1).
			floats[i] = sample.bytes[i] / 128.0F;
		}
		// Position, loop bounds and the enabled flag come over from the byte sample; the float
		// samples replace the bytes.
		return new FloatSoundSample(sample.offsetY * -1497147529, null, floats, sample.offsetX * -524787347,
				sample.extent * -1972475221, sample.enabled);
	}
}
