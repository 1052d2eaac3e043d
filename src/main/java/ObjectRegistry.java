public class ObjectRegistry {
	public static Object[] values;
}
