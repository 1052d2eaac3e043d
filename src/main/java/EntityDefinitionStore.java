public class EntityDefinitionStore {
	//@@scene-gen-begin
	public static Object loader;
	//@@scene-gen-end
}
