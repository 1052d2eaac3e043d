public class ObjectConfig {
	//@@scene-gen-begin
	public static ArchiveCache objectArchive;
	//@@scene-gen-end
}
