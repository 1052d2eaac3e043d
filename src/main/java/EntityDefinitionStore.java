public class EntityDefinitionStore {
	//@@scene-gen-begin
	public static DefinitionCache loader;
	//@@scene-gen-end
}
