public class MapIconCache {
	public static int cachedEntry;
}
