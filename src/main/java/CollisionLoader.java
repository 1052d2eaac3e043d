public class CollisionLoader {
	// What this holds the code does not show.
	public CollisionLoader(int arg0, Language arg1, ArchiveCache arg2) {
	}
}
