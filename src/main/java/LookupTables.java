public class LookupTables {
	// The code shows no reader of these tables nor their file layout; only the archive is kept.
	final ArchiveCache archive;

	LookupTables(ArchiveCache archive) {
		this.archive = archive;
	}
}
