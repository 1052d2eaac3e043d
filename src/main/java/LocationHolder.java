public class LocationHolder {
	public static Object locationDefinition;
}
