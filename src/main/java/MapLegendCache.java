public class MapLegendCache {
	public static int cachedEntry;
}
