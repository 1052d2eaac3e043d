/**
 * The loader of animation sequences; it keeps the archive they are read from.
 */
public class SequenceLoader {
	ArchiveCache archive;

	/**
	 * Only the archive is held; the state and language arguments are not stored.
	 */
	SequenceLoader(ClientState2 state, Language language, ArchiveCache archive) {
		this.archive = archive;
	}
}
