/**
 * A Vorbis-coded sound from the sound archives (LocModelCache keeps it in nativeLoaders until its
 * sample is made). The file's setup pieces are read by VorbisCodebook, VorbisResidue and
 * AudioResidueSetup through VorbisDecoder.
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

	// How the file frames its header and packets (sample rate, length, loop points, the setup and
	// audio packets) the code does not show, so no sample is decoded from it.
	SoundSample createSource() {
		return null;
	}
}
