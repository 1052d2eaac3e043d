public class MapLabelCache {
	public static Object cachedEntry;
}
