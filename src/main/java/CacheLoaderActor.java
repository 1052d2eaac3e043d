public class CacheLoaderActor {
	//@@scene-gen-begin
	public static Object cacheLoader;
	//@@scene-gen-end
}
