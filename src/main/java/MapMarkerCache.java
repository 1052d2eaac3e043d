public class MapMarkerCache {
	public static int cachedEntry;
}
