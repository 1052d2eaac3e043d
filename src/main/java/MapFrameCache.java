public class MapFrameCache {
	//@@scene-gen-begin
	public static int cachedEntry;
	//@@scene-gen-end
}
