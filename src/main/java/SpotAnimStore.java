public class SpotAnimStore {
	public static Object loader;
}
