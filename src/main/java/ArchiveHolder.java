/**
 * Archives shared by effects and entries.
 */
public class ArchiveHolder {
	/**
	 * All three are static and shared; each stays null until assigned.
	 */
	static ArchiveCache archive;
	static ArchiveCache firstArchive;
	static ArchiveCache secondArchive;
}
