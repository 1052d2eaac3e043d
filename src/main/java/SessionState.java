/**
 * The skeletons archive, opened at start-up.
 */
public class SessionState {
	static ArchiveCache layoutArchive;
}
