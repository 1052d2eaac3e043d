/**
 * The second archive of an entry.
 */
public class SecondaryArchiveHolder {
	static ArchiveCache secondaryArchive;
}
