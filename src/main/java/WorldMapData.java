public class WorldMapData {
	public static int getAreaAt(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public static ArchiveCache worldMapArchive;
}
