/**
 * Holds scroll offsets, a view size, a scroll limit and step, and a hover flag; the constructor
 * stores its argument, scaled, in scrollLimit.
 */
public class ScrollState extends RSBitsBuffer {

	public int scrollX;

	public int scrollY;

	public int viewWidth;

	public int viewHeight;

	public int scrollLimit = -1355949459;

	public int scrollStep;

	public boolean hovered = false;

	ScrollState(int i) {
		this.scrollLimit = 1355949459 * i;
	}
}
