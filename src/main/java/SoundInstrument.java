/**
 * A Vorbis-coded sound from the sound archives (LocModelCache keeps it in nativeLoaders until its
 * sample is made). The file's setup pieces are read by VorbisCodebook, VorbisFloor, VorbisResidue
 * and AudioResidueSetup through VorbisDecoder.
 * <p>
 * The file holds the sample rate, the sample count, the loop start and end (ints), the block
 * sizes' exponents (a byte: the short block's in its low nibble, the long block's in its high),
 * then the Vorbis setup (an int length, then codebooks, time slots, floors, residues, mappings and
 * modes as a Vorbis setup header holds them after its packet type and name) and the audio
 * packets of one channel (an int count, then each one's int length and bytes).
 */
public class SoundInstrument extends RSBitsBuffer {
	/** The file as read from the archive. */
	byte[] data;

	SoundInstrument(byte[] data) {
		this.data = data;
	}

	/** The sound in file fileId of group groupId, or null while its data is not there. */
	static SoundInstrument load(ArchiveCache archive, int groupId, int fileId) {
		byte[] data = archive.readFile(groupId, fileId, (byte) 0);
		return data == null ? null : new SoundInstrument(data);
	}

	/** The sound stored alone under id (see ArchiveCache.readGroupDataSingle). */
	static SoundInstrument load(ArchiveCache archive, int id) {
		byte[] data = archive.readGroupDataSingle(id, (byte) 8);
		return data == null ? null : new SoundInstrument(data);
	}

	/** Decodes the whole sound into an 8-bit sample at its own rate. */
	SoundSample createSource() {
		RSByteBuffer buffer = new RSByteBuffer(data);
		int sampleRate = buffer.readInt(0);
		int sampleCount = buffer.readInt(0);
		int loopStart = buffer.readInt(0);
		int loopEnd = buffer.readInt(0);
		int blockSizes = buffer.readUnsignedByte();
		// With a blockSizes byte of 0xB8, the short block is 1 << 8 = 256 samples and the long one
		// 1 << 11 = 2048.
		int shortBlock = 1 << (blockSizes & 0xf);
		int longBlock = 1 << (blockSizes >> 4);
		// The setup's length lets its bytes be read whole before the packets that follow it.
		byte[] setup = new byte[buffer.readInt(0)];
		buffer.readBytes(setup, 0, setup.length, (byte) 0);

		// VorbisDecoder's bit position is static and shared, so the setup pieces must be read in
		// exactly this order; setData later switches it to each packet in turn.
		VorbisDecoder.setData(setup, 0);
		// Counts are stored minus one, so 8 bits give 1 to 256 codebooks and 6 bits give 1 to 64
		// of each other kind.
		VorbisDecoder.codebooks = new VorbisCodebook[VorbisDecoder.readBits(8) + 1];
		for (int i = 0; i < VorbisDecoder.codebooks.length; i++)
			VorbisDecoder.codebooks[i] = new VorbisCodebook();
		// The time slots are placeholders in Vorbis I.
		for (int i = VorbisDecoder.readBits(6) + 1; i > 0; i--)
			VorbisDecoder.readBits(16);
		VorbisFloor[] floors = new VorbisFloor[VorbisDecoder.readBits(6) + 1];
		for (int i = 0; i < floors.length; i++) {
			// Only floor type 1 is accepted; any other type throws.
			if (VorbisDecoder.readBits(16) != 1)
				throw new RuntimeException();
			floors[i] = new VorbisFloor();
		}
		VorbisResidue[] residues = new VorbisResidue[VorbisDecoder.readBits(6) + 1];
		for (int i = 0; i < residues.length; i++)
			residues[i] = new VorbisResidue();
		AudioResidueSetup[] mappings = new AudioResidueSetup[VorbisDecoder.readBits(6) + 1];
		for (int i = 0; i < mappings.length; i++)
			mappings[i] = new AudioResidueSetup();
		int modeCount = VorbisDecoder.readBits(6) + 1;
		boolean[] longModes = new boolean[modeCount];
		int[] modeMappings = new int[modeCount];
		// Each mode is a block flag bit, two 16-bit fields that are skipped, and an 8-bit mapping
		// index.
		for (int i = 0; i < modeCount; i++) {
			longModes[i] = VorbisDecoder.readBit() != 0;
			VorbisDecoder.readBits(16);
			VorbisDecoder.readBits(16);
			modeMappings[i] = VorbisDecoder.readBits(8);
		}

		// Room for the header's sample count plus one long block of overlap; it grows below if the
		// packets need more.
		float[] output = new float[sampleCount + longBlock];
		// Stays -1 until the first audio packet sets it, which the final copy checks.
		int outputStart = -1;
		int outputEnd = 0;
		int blockStart = 0;
		int previousSize = 0;
		// The packet count follows the setup bytes; each packet is decoded from its own bytes.
		for (int packet = buffer.readInt(0); packet > 0; packet--) {
			byte[] bytes = new byte[buffer.readInt(0)];
			buffer.readBytes(bytes, 0, bytes.length, (byte) 0);
			VorbisDecoder.setData(bytes, 0);
			// Bit 0 set marks a header packet, which carries no audio.
			if (bytes.length == 0 || VorbisDecoder.readBit() != 0)
				continue;
			// The mode number takes MobSyncManager.floorLog2(modeCount - 1) bits, and that mode's
			// block flag picks the long or short size.
			int mode = VorbisDecoder.readBits(MobSyncManager.floorLog2(modeCount - 1, (byte) 0));
			int size = longModes[mode] ? longBlock : shortBlock;
			// Short blocks read no neighbour flags and both stay true, so their window slopes span
			// their full halves.
			boolean previousLong = true;
			boolean nextLong = true;
			if (longModes[mode]) {
				previousLong = VorbisDecoder.readBit() != 0;
				nextLong = VorbisDecoder.readBit() != 0;
			}
			AudioResidueSetup mapping = mappings[modeMappings[mode]];
			// The submap is mapping.subclassBits when entryCount exceeds 1, otherwise 0; it picks
			// the floor from cascadeLow and the residue from cascadeHigh.
			int submap = mapping.entryCount > 1 ? mapping.subclassBits : 0;
			int half = size / 2;
			float[] curve = new float[half];
			// A false result from the floor marks the block silent: the residue is still decoded,
			// told so by its last argument, and its output is then zeroed.
			boolean audible = floors[mapping.cascadeLow[submap]].decode(curve, half);
			float[] spectrum = new float[half];
			residues[mapping.cascadeHigh[submap]].decodeResidue(spectrum, half, !audible);
			if (!audible)
				java.util.Arrays.fill(spectrum, 0.0F);
			// The floor curve scales the residue coefficient by coefficient, giving the spectrum
			// that inverseTransform turns into samples.
			for (int i = 0; i < half; i++)
				spectrum[i] *= curve[i];

			// Each block overlaps the last so that their windows' slopes meet: its first quarter
			// lies on the last block's final quarter.
			if (previousSize != 0)
				blockStart += previousSize * 3 / 4 - size / 4;
			// With a long block of 2048 followed by a short one of 256, the step above adds 1536 -
			// 64 = 1472, putting the short block's quarter point at 1536, the long block's
			// three-quarter point; two long blocks step 1024. The first block's centre becomes
			// outputStart, since its first half has nothing to overlap.
			if (outputStart < 0)
				outputStart = blockStart + size / 2;
			// A long block beside a short one narrows that side's slope to the short block's
			// width, centred on its quarter point: with 2048 and 256 the left slope runs from 448
			// to 576, and indices before 448 are not added, as if the window there were 0.
			int leftStart = longModes[mode] && !previousLong ? size / 4 - shortBlock / 4 : 0;
			int leftEnd = longModes[mode] && !previousLong ? size / 4 + shortBlock / 4 : half;
			int rightStart = longModes[mode] && !nextLong ? size * 3 / 4 - shortBlock / 4 : half;
			int rightEnd = longModes[mode] && !nextLong ? size * 3 / 4 + shortBlock / 4 : size;
			// Grows, at least doubling, when the packets run past the sample count in the header.
			if (blockStart + size > output.length)
				output = java.util.Arrays.copyOf(output, Math.max(output.length * 2, blockStart + size));
			float[] samples = inverseTransform(spectrum, size);
			for (int i = leftStart; i < rightEnd; i++) {
				float window;
				if (i < leftEnd)
					window = windowSlope((i - leftStart + 0.5) / (leftEnd - leftStart));
				else if (i < rightStart)
					window = 1.0F;
				else
					window = windowSlope((rightEnd - i - 0.5) / (rightEnd - rightStart));
				output[blockStart + i] += samples[i] * window;
			}
			// Output is final only up to this block's centre; the rest still waits for the next
			// block's overlap.
			outputEnd = blockStart + size / 2;
			previousSize = size;
		}

		byte[] sample = new byte[sampleCount];
		// Stops at sampleCount or at the last finished sample, and anything after stays 0; a file
		// with no audio packet yields silence.
		for (int i = 0; i < sampleCount && outputStart >= 0 && outputStart + i < outputEnd; i++) {
			// Floats around ±1 scale to ±128 and are clamped to the byte range.
			int value = (int) (output[outputStart + i] * 128.0F);
			sample[i] = (byte) (value < -128 ? -128 : value > 127 ? 127 : value);
		}
		return new ByteSoundSample(sampleRate, sample, loopStart, loopEnd);
	}

	/** The Vorbis window's rising slope at x, from 0 to 1. */
	static float windowSlope(double x) {
		// slope(x)^2 + slope(1 - x)^2 = 1, because the inner sin^2 terms at x and 1 - x add up to
		// 1, so two overlapping slopes keep their summed power constant; the slope is 0 at x = 0
		// and 1 at x = 1.
		double s = Math.sin(Math.PI / 2.0 * x);
		return (float) Math.sin(Math.PI / 2.0 * s * s);
	}

	/** The inverse MDCT: size samples from size / 2 coefficients. */
	static float[] inverseTransform(float[] spectrum, int size) {
		int half = size / 2;
		float[] samples = new float[size];
		// A direct sum over every coefficient, skipping zeros, at a cost of up to size * size / 2
		// terms; coefficient k adds a cosine of (k + 0.5) / size cycles per sample.
		for (int k = 0; k < half; k++) {
			if (spectrum[k] == 0.0F)
				continue;
			for (int i = 0; i < size; i++)
				samples[i] += spectrum[k] * (float) Math.cos(Math.PI / half * (i + 0.5 + half / 2.0) * (k + 0.5));
		}
		return samples;
	}
}
