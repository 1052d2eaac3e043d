/**
 * A static-only holder whose one field other classes read and write directly.
 */
public class MenuOrigin {
	/** Top of the open sub-menu; stored scaled, read with -619631993. */
	static int menuOriginY;
}
