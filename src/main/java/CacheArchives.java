/**
 * Archives opened at start-up.
 */
public class CacheArchives {
	/**
	 * Static slots; each stays null until start-up code stores its archive.
	 */
	static ArchiveCache cacheLoaderArchive;
	static ArchiveCache musicArchive;
}
