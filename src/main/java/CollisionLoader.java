public class CollisionLoader {
	public CollisionLoader(int arg0, Language arg1, ArchiveCache arg2) {
	}
}
