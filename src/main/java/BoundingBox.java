/**
 * A box around the segment from start to end, widened by radius on every side.
 */
public class BoundingBox extends RenderResult {
	boolean enabled;
	int startX;
	int startY;
	int endX;
	int endY;
	/**
	 * Added on every side: startX 0, endX 10 and radius 3 span x from -3 to 13.
	 */
	int radius;
}
