public class ObjectCacheHolder {
	//@@scene-gen-begin
	public static ObjectCacheLoader loader;
	//@@scene-gen-end
}
