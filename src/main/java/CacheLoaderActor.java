public class CacheLoaderActor {
	//@@scene-gen-begin
	public static CacheLoader cacheLoader;
	//@@scene-gen-end
}
