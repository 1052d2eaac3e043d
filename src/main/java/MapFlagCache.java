public class MapFlagCache {
	public static Object cachedEntry;
}
