/**
 * Archives read for sprites and for the third set of entries.
 */
public class ConfigStore {
	static ArchiveCache spriteArchive;
	static ArchiveCache tertiaryArchive;
}
