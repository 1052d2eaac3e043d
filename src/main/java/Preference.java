/**
 * The y coordinate of the zone the last zone packets apply to, in the scrambled form its callers
 * use.
 */
public class Preference {
	/**
	 * Static and public, it starts at 0 until assigned.
	 */
	public static int cachedCameraY;

	/** Shows an item's model (kind 4) in a component; the second value rides as its sub-ident. */
	static void setComponentModel(int componentHash, int itemId, int value, byte dummy) {
		// Forwards with kind 4 and a trailing 0; dummy is not passed on.
		ComponentMedia.setMedia(componentHash, 4, itemId, value, 0);
	}
}
