public class MapMarkerCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
