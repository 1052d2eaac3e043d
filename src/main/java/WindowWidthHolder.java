/**
 * One shared static holding the window width for other classes.
 */
public class WindowWidthHolder {
	/** Stored scrambled like the other window widths. */
	public static int windowWidth;
}
