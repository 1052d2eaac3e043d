/**
 * Another static home for an ObjectDefinitionLoader, apart from NpcConfig and
 * ObjectDefinitionHolder.
 */
public class ObjectLoaderHolder {
	public static ObjectDefinitionLoader loader;
}
