/**
 * The archive of client scripts read by the script caches.
 */
public class Archives {
	static ArchiveCache definitionArchive;
}
