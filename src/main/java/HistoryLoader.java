/**
 * The loader of history entries; it keeps the archive they are read from.
 */
public class HistoryLoader {
	ArchiveCache archive;

	HistoryLoader(ClientState2 state, Language language, ArchiveCache archive) {
		this.archive = archive;
	}
}
