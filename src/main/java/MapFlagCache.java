public class MapFlagCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
