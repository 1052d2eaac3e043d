public class ObjectDefinitionStore {
	//@@scene-gen-begin
	public static Object definitions;
	//@@scene-gen-end
}
