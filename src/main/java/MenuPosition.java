/**
 * A static-only holder; callers read and write menuX directly, with no methods.
 */
public class MenuPosition {
	/** Left of the open menu; stored scaled, read with -1709647679. */
	static int menuX;
}
