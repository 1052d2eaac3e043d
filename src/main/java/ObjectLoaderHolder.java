public class ObjectLoaderHolder {
	//@@scene-gen-begin
	public static ObjectDefinitionLoader loader;
	//@@scene-gen-end
}
