public class CollisionLoader {
	// What this holds the code does not show.
	public CollisionLoader(ClientState2 arg0, Language arg1, ArchiveCache arg2) {
	}
}
