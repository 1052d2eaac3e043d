/**
 * The y coordinate of the zone the last zone packets apply to, in the scrambled form its callers
 * use.
 */
public class Preference {
	public static int cachedCameraY;
}
