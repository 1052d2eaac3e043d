public class WorldMapData {
	//@@scene-gen-begin
	public static int getAreaAt(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public static ArchiveCache worldMapArchive;
	//@@scene-gen-end
}
