/**
 * A screen mode the display offers; scripts look one up by its two sizes.
 */
public class MenuHandler {
	/** Stored scaled, read with 1358077681. */
	int counter;
	/** Stored scaled, read with -1513444067. */
	int x;
}
