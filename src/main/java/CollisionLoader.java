public class CollisionLoader {
	//@@scene-gen-begin
	public CollisionLoader(int arg0, Language arg1, ArchiveCache arg2) {
	}
	//@@scene-gen-end
}
