public class MapFlagCache {
	public static int cachedEntry;
}
