/**
 * Holds the world map archive cache in one shared static field.
 */
public class WorldMapData {
	// What this does the code does not show.
	public static int getAreaAt(int mapId, int x, int y, byte dummy) {
		return 0;
	}
	public static ArchiveCache worldMapArchive;
}
