/**
 * The archive of extras.
 */
public class SpareArchives {
	static ArchiveCache extraArchive;
}
