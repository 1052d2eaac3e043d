/**
 * Holds one static int, the open menu's width in stored form.
 */
public class ViewportSize {
	/** Width of the open menu, stored scrambled: read menuWidth * -340327661. */
	public static int menuWidth;
}
