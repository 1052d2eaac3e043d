/**
 * One square of a map area: the source tiles minX..maxX by minY..maxY on a plane, and where they
 * show on the map, originX..farX by originY..farY. The display bounds are stored scrambled.
 */
public class RegionArea extends RSBitsBuffer {
	public int plane;
	public int minX;
	public int minY;
	public int maxX;
	public int maxY;
	public int originX;
	public int originY;
	public int farX;
	public int farY;

	public RegionArea(int plane, int minX, int minY, int maxX, int maxY, int originX, int originY, int farX, int farY) {
		this.plane = plane;
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
		// The display bounds are kept scrambled; containsFar, computeOffsets and toLocal multiply
		// them back before use.
		this.originX = originX * 1245553493;
		this.originY = originY * 703539403;
		this.farX = farX * -1069054703;
		this.farY = farY * 986310823;
	}

	/**
	 * Whether source tile (x, y) on plane lies in this square.
	 */
	public boolean containsOnPlane(int plane, int x, int y, int dummy) {
		// Plane is tested first, then the inclusive source bounds.
		return plane == this.plane && inRangeE(x, y, dummy);
	}

	/**
	 * Whether source tile (x, y) lies in this square, on any plane.
	 */
	public boolean inRangeE(int x, int y, int dummy) {
		// All four bounds are inclusive, so a square from 10 to 12 covers three tiles.
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}

	/**
	 * Whether map position (x, y) lies in the square's display bounds.
	 */
	public boolean containsFar(int x, int y, int dummy) {
		// Within this class farX and farY matter only for this test; the mapping methods need the
		// origin alone.
		return x >= originX * -1977007619 && x <= farX * -1162605583 && y >= originY * 1081474275 && y <= farY * -739426537;
	}

	/**
	 * Writes plane, map x and map y of source tile (x, y) into out.
	 */
	public void computeOffsets(int x, int y, int[] out, int dummy) {
		out[0] = plane;
		// Shifts by origin minus min with no containment check; e.g. minX 3200, originX 100 and x
		// 3210 give 110.
		out[1] = originX * -1977007619 + x - minX;
		out[2] = originY * 1081474275 + y - minY;
	}

	/**
	 * Writes plane, source x and source y of map position (x, y) into out.
	 */
	public void toLocal(int x, int y, int[] out, int dummy) {
		out[0] = plane;
		// Inverse of computeOffsets: with the same numbers, map x 110 gives back 3210.
		out[1] = minX + x - originX * -1977007619;
		out[2] = minY + y - originY * 1081474275;
	}

}
