/**
 * Holds one static int, the viewport's x value.
 */
public class ViewportArea {
	public static int viewX;
}
