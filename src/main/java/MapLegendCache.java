public class MapLegendCache {
	public static Object cachedEntry;
}
