/**
 * Its constructor takes a client state, language and archive but stores none of them.
 */
public class CollisionLoader {
	// What this holds the code does not show.
	public CollisionLoader(ClientState2 state, Language language, ArchiveCache archive) {
	}
}
