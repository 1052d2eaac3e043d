public class MapFrameCache {
	public static int cachedEntry;
}
