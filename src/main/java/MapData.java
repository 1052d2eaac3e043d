public class MapData {
	//@@scene-gen-begin
	public static ArchiveCache mapArchive;
	//@@scene-gen-end
}
