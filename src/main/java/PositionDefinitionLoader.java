/**
 * The loader of position definitions; it keeps the archive they are read from.
 */
public class PositionDefinitionLoader {
	ArchiveCache archive;

	/**
	 * Only the archive is kept; the state and language arguments are not stored.
	 */
	PositionDefinitionLoader(ClientState2 state, Language language, ArchiveCache archive) {
		this.archive = archive;
	}
}
