/**
 * Holds one static counter, pendingCount, 0 until set.
 */
public class MapEdgeConfig {
	public static int pendingCount;
}
