public class MapInfo {
	public static String mapName;
	public static int mapScale;
}
