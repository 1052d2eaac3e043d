/**
 * The view size the last scene packet gave, in the scrambled form its callers use.
 */
public class ViewSettings {
	/**
	 * Both are 0 by default until a scene packet sets them.
	 */
	public static int viewHeightRaw;
	public static int viewWidthRaw;
}
