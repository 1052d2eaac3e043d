/**
 * Holds an ObjectDefinitionLoader in a static field, separate from the one in
 * NpcConfig.definitions.
 */
public class ObjectDefinitionHolder {
	public static ObjectDefinitionLoader objectDefinitions;
}
