/**
 * The camera's target tile row.
 */
public class FocusPointY {
	public static int targetY;
}
