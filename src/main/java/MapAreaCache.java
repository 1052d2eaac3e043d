public class MapAreaCache {
	public static int cachedEntry;
}
