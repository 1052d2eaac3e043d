public class MapKeyCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
