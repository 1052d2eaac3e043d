/**
 * The view drag origin and the offset from it; the offsets are stored scrambled.
 */
public class ViewOffset {
	public static int originX;
	public static int originY;
	public static int offsetX;
	public static int offsetY;
}
