/**
 * Holds one static int, totalCount, which starts at zero and is not changed here.
 */
public class MapViewSize {
	public static int totalCount;
}
