/**
 * A synthesised sound effect from the sound-effect archive (ConditionList.soundArchive): its
 * length in milliseconds and the 8-bit sample it renders to.
 */
public class SoundEffect {
	/** The file as read from the archive. */
	byte[] data;

	SoundEffect(byte[] data) {
		this.data = data;
	}

	/** The effect in file fileId of group groupId, or null while its data is not there. */
	static SoundEffect load(ArchiveCache archive, int groupId, int fileId) {
		byte[] data = archive.readFile(groupId, fileId, (byte) 0);
		return data == null ? null : new SoundEffect(data);
	}

	// The layout of the tones in the file (only their envelopes, ToneEnvelope, are in the code)
	// is not shown, so the effect has no length and renders no sample.
	int getDuration() {
		return 0;
	}

	ByteSoundSample getResampledSource() {
		return null;
	}
}
