public class MapLegendCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
