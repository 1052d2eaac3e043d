/**
 * The archive of comparators.
 */
public class ComparatorArchives {
	/**
	 * Static, so every reader shares this one archive; null until assigned.
	 */
	static ArchiveCache comparatorArchive;
}
