public class MapMarkerCache {
	public static Object cachedEntry;
}
