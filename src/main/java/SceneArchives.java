public class SceneArchives {
	//@@scene-gen-begin
	public static ArchiveCache sceneArchive;
	//@@scene-gen-end
}
