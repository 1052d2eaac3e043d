/**
 * Holds one shared static DefinitionCache2 reference, with no logic.
 */
public class ExtendedSceneLocation {
	public static DefinitionCache2 definitionCache2;
}
