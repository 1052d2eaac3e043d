/**
 * The third archive of an entry.
 */
public class TertiaryArchiveHolder {
	static ArchiveCache tertiaryArchive;
}
