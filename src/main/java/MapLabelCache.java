public class MapLabelCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
