/**
 * The instrument patch archive the music player loads from.
 */
public class AudioArchiveHolder {
	static ArchiveCache instrumentArchive;
}
