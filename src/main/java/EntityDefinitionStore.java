/**
 * Holds the one shared object definition loader in a static field.
 */
public class EntityDefinitionStore {
	public static ObjectDefinitionLoader loader;
}
