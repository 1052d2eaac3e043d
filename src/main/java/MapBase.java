/**
 * Holds two static ints, baseX and baseY, both 0 until set.
 */
public class MapBase {
	public static int baseX;
	public static int baseY;
}
