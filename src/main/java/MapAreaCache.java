public class MapAreaCache {
	public static Object cachedEntry;
}
