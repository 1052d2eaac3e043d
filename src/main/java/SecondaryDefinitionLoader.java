/**
 * The loader of secondary config definitions; it keeps the archive they are read from.
 */
public class SecondaryDefinitionLoader {
	ArchiveCache archive;

	/**
	 * Of the three arguments, only the archive is held by the loader.
	 */
	SecondaryDefinitionLoader(ClientState2 state, Language language, ArchiveCache archive) {
		this.archive = archive;
	}
}
