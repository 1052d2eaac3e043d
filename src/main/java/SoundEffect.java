/**
 * A synthesised sound effect from the sound-effect archive (ConditionList.soundArchive): its
 * wait before its first tone in milliseconds and the 8-bit sample it renders to.
 * <p>
 * The file is a tone count byte, then for each tone its pitch envelope (ToneEnvelope.readHeader:
 * the waveform as form, 1 square, 2 sine, 3 saw, 4 noise; the start and the length of the tone in
 * milliseconds as delay and duration; levels in 1/16 Hz) and its volume envelope
 * (ToneEnvelope.readSegments, levels out of 65535).
 */
public class SoundEffect {
	/**
	 * Used both to turn milliseconds into sample counts (ms * 22050 / 1000) and to turn frequency
	 * into a phase step.
	 */
	static final int SAMPLE_RATE = 22050;

	/** The file as read from the archive. */
	byte[] data;
	ToneEnvelope[] pitches;
	ToneEnvelope[] volumes;

	SoundEffect(byte[] data) {
		this.data = data;
		RSByteBuffer buffer = new RSByteBuffer(data);
		// The count is read unsigned, so 0 to 255 tones; each tone's pitch envelope is read before
		// its volume envelope, in file order.
		int count = buffer.readUnsignedByte();
		pitches = new ToneEnvelope[count];
		volumes = new ToneEnvelope[count];
		for (int i = 0; i < count; i++) {
			pitches[i] = new ToneEnvelope();
			pitches[i].readHeader(buffer);
			volumes[i] = new ToneEnvelope();
			volumes[i].readSegments(buffer);
		}
	}

	/** The effect in file fileId of group groupId, or null while its data is not there. */
	static SoundEffect load(ArchiveCache archive, int groupId, int fileId) {
		byte[] data = archive.readFile(groupId, fileId, (byte) 0);
		return data == null ? null : new SoundEffect(data);
	}

	/**
	 * The wait before the first tone, in milliseconds: the queue adds it to the effect's delay, and
	 * the sample starts at that tone.
	 */
	int getDuration() {
		int start = Integer.MAX_VALUE;
		for (ToneEnvelope pitch : pitches)
			start = Math.min(start, pitch.delay);
		// With no tones the loop leaves start at Integer.MAX_VALUE, so the length check returns 0
		// instead.
		return pitches.length == 0 ? 0 : start;
	}

	/** The tones mixed into one 8-bit sample at 22050 Hz from the first tone on, looping over its whole length. */
	ByteSoundSample getResampledSource() {
		int leadIn = getDuration();
		int end = leadIn;
		for (ToneEnvelope pitch : pitches)
			end = Math.max(end, pitch.delay + pitch.duration);
		// The sample runs from the first tone's start to the latest end: tones at 100 to 300 ms
		// and 200 to 600 ms give 500 ms, or 500 * 22050 / 1000 = 11025 samples.
		int[] mix = new int[(end - leadIn) * SAMPLE_RATE / 1000];
		// A fixed seed makes noise tones come out the same on every render.
		java.util.Random noise = new java.util.Random(0);
		for (int tone = 0; tone < pitches.length; tone++) {
			ToneEnvelope pitch = pitches[tone];
			ToneEnvelope volume = volumes[tone];
			// Positions count from the first tone, so the lead-in is left out of the sample.
			int start = (pitch.delay - leadIn) * SAMPLE_RATE / 1000;
			int length = pitch.duration * SAMPLE_RATE / 1000;
			pitch.resetCursor();
			volume.resetCursor();
			// The phase runs 65536 to a cycle.
			int phase = 0;
			// Tones that would run past the mix are cut at its end.
			for (int i = 0; i < length && start + i < mix.length; i++) {
				int frequency = pitch.nextSample(length);
				int amplitude = volume.nextSample(length);
				int wave;
				// Square waves take the top half of each phase cycle as +32767 and the bottom as
				// -32768; any form other than 1 to 4 adds silence.
				if (pitch.form == 1)
					wave = (phase & 0x8000) == 0 ? 32767 : -32768;
				else if (pitch.form == 2)
					wave = (int) (Math.sin(phase * Math.PI / 32768.0) * 32767.0);
				else if (pitch.form == 3)
					wave = (phase & 0xffff) - 32768;
				else if (pitch.form == 4)
					wave = noise.nextInt(65536) - 32768;
				else
					wave = 0;
				// Computed in long; a full-scale wave at amplitude 65535 comes to about ±32767,
				// and overlapping tones add together in mix.
				mix[start + i] += (int) ((long) wave * amplitude >> 16);
				// frequency is in 1/16 Hz and a cycle is 65536 phase units, so each sample adds
				// frequency * 65536 / 16 / 22050: 440 Hz (7040) steps 1307 per sample.
				phase += (int) (frequency * 4096L / SAMPLE_RATE);
			}
		}
		byte[] samples = new byte[mix.length];
		for (int i = 0; i < mix.length; i++)
			samples[i] = (byte) Math.max(-128, Math.min(127, mix[i] >> 8));
		return new ByteSoundSample(SAMPLE_RATE, samples, 0, samples.length);
	}
}
