/**
 * One overlap test between a sized tile area and inclusive bounds.
 */
public class NodeTable {
	/**
	 * Whether the width by height tile area at x, y overlaps the area minX..maxX, minY..maxY (both
	 * bounds inclusive).
	 */
	public static boolean rectanglesIntersect(int x, int y, int width, int height, int minX, int minY, int maxX,
			int maxY, byte dummy) {
		// The area's far edge is exclusive: x=5 with width=3 covers 5..7, so minX=7 overlaps and
		// minX=8 does not.
		return x <= maxX && x + width > minX && y <= maxY && y + height > minY;
	}
}
