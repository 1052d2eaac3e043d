/**
 * Holds one static String, mapName, with no logic of its own.
 */
public class MapInfo {
	public static String mapName;
}
