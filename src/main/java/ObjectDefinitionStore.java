public class ObjectDefinitionStore {
	public static Object definitions;
}
