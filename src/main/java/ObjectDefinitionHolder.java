public class ObjectDefinitionHolder {
	//@@scene-gen-begin
	public static ObjectDefinitionLoader objectDefinitions;
	//@@scene-gen-end
}
