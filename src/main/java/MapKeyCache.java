public class MapKeyCache {
	public static Object cachedEntry;
}
