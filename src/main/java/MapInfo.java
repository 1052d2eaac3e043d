public class MapInfo {
	public static int mapName;
	public static int mapScale;
}
