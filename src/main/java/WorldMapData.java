public class WorldMapData {
	// What this does the code does not show.
	public static int getAreaAt(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	public static ArchiveCache worldMapArchive;
}
