/**
 * Stores a tile pair in two MinimapRenderer statics, each kept multiplied by its own constant.
 */
public class CoordinateQueue {
	/**
	 * Puts the destination flag the server names on local tile (x, y), as the walk code places
	 * it; -1 takes it away.
	 */
	public static void queueCoordinates(int x, int y, int dummy) {
		MinimapRenderer.compassOffsetX = x * -725179171;
		MinimapRenderer.compassOffsetY = y * -1235329451;
	}
}
