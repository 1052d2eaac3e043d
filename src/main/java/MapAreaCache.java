public class MapAreaCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
