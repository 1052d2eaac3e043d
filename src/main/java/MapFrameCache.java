public class MapFrameCache {
	public static Object cachedEntry;
}
