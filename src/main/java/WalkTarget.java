/**
 * Where the player asked to walk, in local coordinates, and whether the server has confirmed it.
 */
public class WalkTarget {
	/**
	 * Shared statics, so only one walk target exists at a time.
	 */
	public static int x;
	public static int y;
	public static boolean confirmed;
}
