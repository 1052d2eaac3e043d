public class EntityDefinitionStore {
	public static DefinitionCache loader;
}
