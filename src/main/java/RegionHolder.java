public class RegionHolder {
	public static Object stateHolder;
}
