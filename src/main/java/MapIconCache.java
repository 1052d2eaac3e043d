public class MapIconCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
