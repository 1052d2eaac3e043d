/**
 * Holds the ObjectDefinitionLoader that NpcSync.addNpcs resolves npc definition ids through.
 */
public class NpcConfig {
	public static ObjectDefinitionLoader definitions;
}
