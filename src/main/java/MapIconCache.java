public class MapIconCache {
	public static Object cachedEntry;
}
