/**
 * The archive of interfaces.
 */
public class UiArchives {
	/**
	 * Holds one static archive cache reference for interface data.
	 */
	static ArchiveCache uiArchive;
}
