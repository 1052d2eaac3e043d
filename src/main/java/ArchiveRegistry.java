/**
 * The archives and file providers opened at start-up.
 */
public class ArchiveRegistry {
	/**
	 * Both static fields stay null until some code assigns them.
	 */
	static CachedFileProvider[] archiveLoaders;
	static ArchiveCache modelArchive;
}
