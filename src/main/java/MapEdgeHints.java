/**
 * Holds its own pendingCount, separate from MapEdgeConfig's field of the same name.
 */
public class MapEdgeHints {
	public static int pendingCount;
}
