/**
 * A bounding box read from the stream: its corner, its size, two offsets and a flags byte.
 */
public class BoundsData {
	int x;
	int y;
	int width;
	int height;
	int offsetX;
	int offsetY;
	int flags;

	/**
	 * Stores the seven values exactly as passed, with no range checks; a negative width or height
	 * is kept as it is.
	 */
	BoundsData(int x, int y, int width, int height, int offsetX, int offsetY, int flags) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.flags = flags;
	}
}
