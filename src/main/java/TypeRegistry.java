public class TypeRegistry {
	public static int types;
}
