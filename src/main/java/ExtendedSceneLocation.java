public class ExtendedSceneLocation {
	//@@scene-gen-begin
	public static DefinitionCache2 definitionCache2;
	//@@scene-gen-end
}
