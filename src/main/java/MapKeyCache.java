public class MapKeyCache {
	public static int cachedEntry;
}
