public class MapLabelCache {
	public static int cachedEntry;
}
