public class SpotAnimConfig {
	public static Object definitions;
}
